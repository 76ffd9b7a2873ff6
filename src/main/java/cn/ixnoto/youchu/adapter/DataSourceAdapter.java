/*
 * Feeds one region's booth list to a grid, one text cell per booth, and reads the caller's list
 * directly, so edits to it show after notifyDataSetChanged.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.MarketBoothModel;

import java.util.List;

/**
 * Booth cells of one market region, in MarketAdapter's grid: one booth name each.
 */
public class DataSourceAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<MarketBoothModel> mDatas;

	public DataSourceAdapter(Context context, List<MarketBoothModel> datas) {
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is used here. The inflated layout's root must itself be a TextView, since the
		// cast below throws ClassCastException otherwise, and a recycled cell is simply given the
		// new name.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_market_booth, null);
		}
		((TextView) convertView).setText(mDatas.get(position).getName());
		return convertView;
	}

}
