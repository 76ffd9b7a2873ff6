/*
 * Shows the goods of an order as rows, followed by one trailing row for adding goods. The count is
 * one more than the list, and two view types keep the goods layout and the add layout from being
 * recycled into each other. Each goods row shows title, unit price, image, quantity and subtotal.
 * Tapping the trailing row calls IAddItem.addItem when one has been set.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.impl.IAddItem;
import cn.ixnoto.youchu.utils.NumberUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MakeOrderItemAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater mInflater;
	private ArrayList<LeveModel> currentLevelModel;
	/**
	 * Null means taps on the add row do nothing.
	 */
	private IAddItem addItem = null;

	public MakeOrderItemAdapter(Context context, ArrayList<LeveModel> datas) {
		this.currentLevelModel = datas;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	public void setAddItem(IAddItem addItem) {
		this.addItem = addItem;
	}

	@Override
	public int getCount() {
		// Three models give four rows: positions 0 to 2 are goods and 3 is the add row; an empty
		// list gives the add row alone.
		return currentLevelModel.size() + 1;
	}

	@Override
	public Object getItem(int position) {

		// The add row has no model, so it returns null.
		return position < currentLevelModel.size() ? currentLevelModel.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is a goods row and 1 the add row; values must stay below getViewTypeCount.
		return position < currentLevelModel.size() ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		// With two types the list only hands back a recycled view of the same kind, which keeps
		// the ViewHolder cast below valid.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < currentLevelModel.size()) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_dingdan, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
				holder.itemSumPrice = (TextView) convertView.findViewById(R.id.item_sum_price);
				holder.textSum = (TextView) convertView.findViewById(R.id.text_sum);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LeveModel model = currentLevelModel.get(position);
			holder.title.setText(model.getName());
			holder.price.setText("￥"+NumberUtil.getFloatString(currentLevelModel.get(position).getPrice().doubleValue()));
			Glide.with(context).load(model.getImg()).placeholder(R.drawable.youchuuu).into(holder.itemImage);
			holder.textSum.setText(model.getItemNumber()+"件 | 小计:");
			// The subtotal is quantity times unit price, e.g. 2 at 12.5 gives 25.0 before
			// formatting.
			holder.itemSumPrice.setText("￥"+NumberUtil.getFloatString(model.getItemNumber() * model.getPrice().doubleValue()));

		} else {
			// 末尾一行为“添加商品”入口
			if (convertView == null) {
				// The listener is set only when the view is first inflated; a reused add-row view
				// keeps it, and it reads addItem at tap time, so a later setAddItem still applies.
				convertView = mInflater.inflate(R.layout.order_add_item, null);
				RelativeLayout rootView = (RelativeLayout) convertView.findViewById(R.id.add_item_container);
				rootView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (addItem != null) {
							addItem.addItem();
						}
					}
				});
			}

		}
		return convertView;
	}

	private final class ViewHolder {
		TextView title;
		TextView price;
		ImageView itemImage;
		TextView itemSumPrice;
		TextView textSum;
	}

}
