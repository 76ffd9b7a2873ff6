/*
 * Shows the items of one order as rows of the list_item_dingdanfour layout, each with name, spec,
 * cname, quantity and picture. The count and the items are read from orderModel.getOrderItems() on
 * every call, so the rows follow whatever list the model holds the next time the adapter is drawn.
 * Views are reused through a ViewHolder kept in the tag.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.OderModel;
import cn.ixnoto.youchu.entity.model.OrderItems;

import com.bumptech.glide.Glide;

public class OrderDetailItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private OderModel orderModel;
    private Context context;
    public OrderDetailItemAdapter(Context context, OderModel orderModel) {
        this.orderModel = orderModel;
        this.mInflater = LayoutInflater.from(context);
        this.context=context;
    }
    @Override
    public int getCount() {
        return orderModel.getOrderItems().size();
    }

    @Override
    public Object getItem(int position) {
        return orderModel.getOrderItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView==null){
            convertView = mInflater.inflate(R.layout.list_item_dingdanfour, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.yun);
            holder.spec = (TextView) convertView.findViewById(R.id.pack);
            holder.cname = (TextView) convertView.findViewById(R.id.cname);
            holder.mImg = (ImageView) convertView.findViewById(R.id.picture);
            holder.quoteNum= (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        }else {
            holder =(ViewHolder) convertView.getTag();
        }
        final OrderItems model = orderModel.getOrderItems().get(position);

        holder.name.setText(model.getName());
        // The spec gets two leading spaces, and the number below is converted with toString, so
        // getNumber must not return null.
        holder.spec.setText("  " + model.getSpec());
        holder.cname.setText(model.getCname());
        holder.quoteNum.setText(model.getNumber().toString());

        // Glide ties the request to the context's lifecycle and shows the youchuuu drawable until
        // the picture loads; loading into a reused ImageView replaces any earlier request for that
        // view.
        Glide.with(context).load(model.getPic()).placeholder(R.drawable.youchuuu).into(holder.mImg);

        return convertView;

    }
    private final class ViewHolder {
        ImageView mImg;
        TextView cname;
        TextView name;
        TextView count;
        TextView number;
        TextView spec;
        TextView xiangqing;//没有用到的
        TextView quoteNum;
    }


}
