/*
 * Binds a list of finance records to rows of the my_consume_item layout, each showing a signed
 * amount, a remark and a formatted time. The caller passes in the list and may call
 * setCurrentType; that single type sets the sign and color for every row, not for each record.
 * Rows are reused through a ViewHolder stored as the view tag, so the three TextView lookups run
 * only once per inflated row.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.UcookbFinanceRecord;
import cn.ixnoto.youchu.utils.NumberUtil;

import java.util.List;

public class MyConsumeItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<UcookbFinanceRecord> records;
    /**
     * Type 1 shows amounts with "+" in the red colorTextPay, and type 2 with "-" in the dark gray
     * colorTextConsume; the starting value is 1.
     */
    private int currentType = 1;
    private int colorTextConsume = Color.rgb(51, 51, 51);
    private int colorTextPay = Color.rgb(241, 58, 60);
    private Context context;
    public MyConsumeItemAdapter(Context context, List<UcookbFinanceRecord> records) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Only getView calls made afterwards use the new type; the adapter does not call
     * notifyDataSetChanged itself.
     */
    public void setCurrentType(int type) {
        this.currentType = type;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_consume_item, null);
            holder = new ViewHolder();
            holder.textValue = (TextView) convertView.findViewById(R.id.text_coupon_value);
            holder.textDate = (TextView) convertView.findViewById(R.id.text_consume_date);
            holder.textConsume = (TextView) convertView.findViewById(R.id.text_consume);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UcookbFinanceRecord model = records.get(position);
        // For a type other than 1 or 2, the amount text and color stay as the reused row last had
        // them. Example: with type 2, a ucookb of 5 shows "-" followed by NumberUtil's formatting
        // of 5.0.
        switch (currentType) {
            case 1:
                holder.textValue.setTextColor(colorTextPay);
                holder.textValue.setText("+" + NumberUtil.getFloatString(model.getUcookb().doubleValue()));
                break;
            case 2:
                holder.textValue.setTextColor(colorTextConsume);
                holder.textValue.setText("-" + NumberUtil.getFloatString(model.getUcookb().doubleValue()));
                break;
            default:
                break;
        }
        holder.textConsume.setText(model.getRemark());
        holder.textDate.setText(model.getFormatTime());
        return convertView;
    }

    private final class ViewHolder {
        TextView textValue;
        TextView textDate;
        TextView textConsume;

    }
}
