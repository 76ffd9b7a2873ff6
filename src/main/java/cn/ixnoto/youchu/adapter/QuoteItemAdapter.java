/*
 * Read-only list of the item lines in an offer detail; each row shows name, spec, cname, unit
 * price, quantity, line total and a picture. The item list is read through OfferDetails on every
 * call, so the count, the items and the bound rows follow whatever list it holds at that moment.
 * Rows reuse their widgets through a ViewHolder kept in the view tag, and every field is written
 * on each bind so recycled rows carry no stale values.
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
import cn.ixnoto.youchu.entity.model.ItemModels;
import cn.ixnoto.youchu.entity.model.OfferDetails;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

/**
 * 报价详情适配器；
 */
public class QuoteItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	OfferDetails offerDetails;
	Context context;

	public QuoteItemAdapter(Context c, OfferDetails datas) {
		this.offerDetails = datas;
		this.mInflater = LayoutInflater.from(c);
		this.context = c;
	}

	@Override
	public int getCount() {
		// getCount, getItem and getView all walk the same path to the item list, which keeps
		// positions consistent between them.
		return offerDetails.getNewOrderItemModel().getItemModels().size();
	}

	@Override
	public Object getItem(int position) {
		return offerDetails.getNewOrderItemModel().getItemModels().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_dingdanfive, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.id_title);
			holder.spec = (TextView) convertView.findViewById(R.id.id_tag);
			holder.baoj = (TextView) convertView.findViewById(R.id.baoj);
			holder.cname = (TextView) convertView.findViewById(R.id.shengc);
			holder.number = (TextView) convertView.findViewById(R.id.numbbbber);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.mony);
			holder.mImg = (ImageView) convertView.findViewById(R.id.picture);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemModels model = offerDetails.getNewOrderItemModel().getItemModels().get(position);
		holder.name.setText(model.getName());
		holder.spec.setText(model.getSpec());
		holder.cname.setText(model.getCname());
		// Unit price in the baoj field; the line total below is shown as stored in the model, not
		// computed from price and quantity here.
		holder.baoj.setText(NumberUtil.getFloatString(model.getPrice()));
		// The quantity is turned into a String first, because TextView.setText with an int looks
		// up a string resource id.
		holder.number.setText(Integer.toString(model.getNumber()));
		holder.totalPrice.setText(NumberUtil.getFloatString(model.getTotalPrice()));
		// Glide shows the placeholder drawable until the picture loads, and a load tied to this
		// context follows its lifecycle.
		Glide.with(context).load(model.getPic()).placeholder(R.drawable.youchuuu).into(holder.mImg);
		return convertView;
	}

	private final class ViewHolder {
		TextView name;
		TextView spec;
		TextView baoj;
		TextView cname;
		TextView number;
		TextView totalPrice;
		ImageView mImg;
	}
}
