/*
 * Turns the caller's list of coupons into grid cells. getCount and getItem read that list
 * directly. getView inflates a cell once, keeps its three text views in a ViewHolder stored as the
 * view's tag, and then fills them from the coupon at the given position. The list is held by
 * reference, so changes to it appear after notifyDataSetChanged.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.utils.NumberUtil;

import java.util.List;

/**
 * Grid cells of the coupon picker: value, name and validity of each coupon.
 */
public class CouponAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * This is the caller's list itself, not a copy. Positions passed in by the grid must stay
	 * below its size, or get throws IndexOutOfBoundsException.
	 */
	private List<CouponModel> couponModels;

	public CouponAdapter(Context context, List<CouponModel> couponModels) {
		this.couponModels = couponModels;
		this.mInflater = LayoutInflater.from(context);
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
			convertView = mInflater.inflate(R.layout.coupon_grid_item, null);
			holder = new ViewHolder();
			holder.money = (TextView) convertView.findViewById(R.id.coupon_grid_money);
			holder.name = (TextView) convertView.findViewById(R.id.coupon_grid_name);
			holder.date = (TextView) convertView.findViewById(R.id.coupon_grid_date);
			convertView.setTag(holder);
		} else {
			// A recycled cell was made earlier by this method, so its tag holds the ViewHolder set
			// above and the findViewById lookups are skipped.
			holder = (ViewHolder) convertView.getTag();
		}

		CouponModel model = couponModels.get(position);
		holder.money.setText("￥" + NumberUtil.getFloatString(model.getMoney()));
		holder.name.setText(model.getName());
		// Same form as the coupon list: start and end joined by a hyphen.
		holder.date.setText(model.getFormatStartTime() + "-" + model.getFormatEndTime());
		return convertView;
	}

	private final class ViewHolder {
		TextView money;
		TextView name;
		TextView date;
	}
}
