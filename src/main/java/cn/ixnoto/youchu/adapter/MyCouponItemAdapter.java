/*
 * Binds coupons to rows of the my_coupon_item layout, showing the amount, a validity range and a
 * status label. The label text and the colors come from one list-wide type set through
 * setCurrentType and matched against the Config coupon list constants, so one adapter instance
 * shows one status at a time. Rows are reused through a ViewHolder kept in the view tag.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.model.CouponModel;

import java.util.List;

public class MyCouponItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponModel> couponModels;
    /**
     * List-wide status, replaced through setCurrentType; it starts at 1.
     */
    private int currentType = 1;
    /**
     * Colors are grouped by status: text for the status label, info for the coupon_info panel and
     * bg for the container_use block. Used and expired share the same gray values, and only the
     * not-used style puts white text on red.
     */
    private int colorTextUsed = Color.rgb(153, 153, 153);
    private int colorTextNotused = Color.rgb(255, 255, 255);
    private int colorTextExpired = Color.rgb(153, 153, 153);

    private int colorInfoUsed = Color.rgb(231, 231, 232);
    private int colorInfoNotused =  Color.rgb(254, 230, 230);
    private int colorInfoExpired = Color.rgb(231, 231, 232);

    private int colorBgUsed = Color.rgb(214, 214, 214);
    private int colorBgNotused = Color.rgb(228, 0, 33);
    private int colorBgExpired=Color.rgb(214, 214, 214);

    private Context context;
    public MyCouponItemAdapter(Context context, List<CouponModel> couponModels) {
        this.couponModels = couponModels;
        this.inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * This does not refresh the list; the change shows only when rows are bound again, for example
     * after notifyDataSetChanged.
     */
    public void setCurrentType(int type) {
        this.currentType = type;
    }

    @Override
    public int getCount() {
        return couponModels.size();
    }

    @Override
    public Object getItem(int position) {
        return couponModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_coupon_item, null);
            holder = new ViewHolder();
            holder.textValue = (TextView) convertView.findViewById(R.id.text_coupon_value);
            holder.textDate = (TextView) convertView.findViewById(R.id.text_coupon_date);
            holder.textUse = (TextView) convertView.findViewById(R.id.text_coupon_type);
            holder.couponInfo = (RelativeLayout) convertView.findViewById(R.id.coupon_info);
            holder.containerUse = (LinearLayout) convertView.findViewById(R.id.container_use);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CouponModel model = couponModels.get(position);
        // Each case sets the label text, its color and both backgrounds, so a reused row never
        // keeps another status's styling. A type that matches none of the constants leaves
        // whatever the reused row showed.
        switch (currentType) {
            case Config.LIST_COUPON_NOT_USED:
                holder.textUse.setText("未使用");
                holder.textUse.setTextColor(colorTextNotused);
                holder.couponInfo.setBackgroundColor(colorInfoNotused);
                holder.containerUse.setBackgroundColor(colorBgNotused);
                break;
            case Config.LIST_COUPON_EXPIRED:
                holder.textUse.setText("已过期");
                holder.textUse.setTextColor(colorTextExpired);
                holder.couponInfo.setBackgroundColor(colorInfoExpired);
                holder.containerUse.setBackgroundColor(colorBgExpired);
                break;
            case Config.LIST_COUPON_USED:
                holder.textUse.setText("已使用");
                holder.textUse.setTextColor(colorTextUsed);
                holder.couponInfo.setBackgroundColor(colorInfoUsed);
                holder.containerUse.setBackgroundColor(colorBgUsed);
                break;
            default:
                break;
        }
        // The amount is the currency sign followed by the model's money value, turned into text by
        // string concatenation.
        holder.textValue.setText("￥"+model.getMoney());
        // Start and end are shown as one range: a formatted start "A" and end "B" give "A-B".
        holder.textDate.setText(model.getFormatStartTime()+"-"+model.getFormatEndTime());
        return convertView;
    }

    private final class ViewHolder {
        TextView textValue;
        TextView textDate;
        TextView textUse;
        RelativeLayout couponInfo;
        LinearLayout containerUse;
    }
}
