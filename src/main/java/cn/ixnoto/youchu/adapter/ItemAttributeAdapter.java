/*
 * Lists an item's attributes from the caller's list. getView inflates a row on first use and keeps
 * its two text views in a ViewHolder tagged on the row. On reuse it rewrites both texts, so a
 * recycled row never keeps the previous attribute's values.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.AttributeModel;

import java.util.List;

/**
 * 商品属性列表适配器: one row per attribute, its name and its value.
 */
public class ItemAttributeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<AttributeModel> attributes;

	public ItemAttributeAdapter(Context context, List<AttributeModel> attributes) {
		this.attributes = attributes;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return attributes.size();
	}

	@Override
	public Object getItem(int position) {
		return attributes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever the list is reordered or shortened.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.itemattribute_row, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.attribute_name);
			holder.value = (TextView) convertView.findViewById(R.id.attribute_value);
			convertView.setTag(holder);
		} else {
			// Recycled rows come from this method, so the tag is always this adapter's ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}
		AttributeModel attribute = attributes.get(position);
		holder.name.setText(attribute.getName());
		holder.value.setText(attribute.getValue());
		return convertView;
	}

	private final class ViewHolder {
		TextView name;
		TextView value;
	}
}
