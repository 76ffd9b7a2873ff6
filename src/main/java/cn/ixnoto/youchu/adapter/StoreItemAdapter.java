/*
 * Fills one row per StoreModel in a store list with names, years count, quote and deal counts, a
 * region and mbname label, and a notice text. A ViewHolder kept in the view tag saves the widget
 * lookups for recycled rows. Every widget is written on each bind, with empty or default text for
 * missing values, so a recycled row never keeps the previous store's data.
 */
package cn.ixnoto.youchu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.StoreModel;

import java.util.List;

/**
 * 门店列表适配器
 */
public class StoreItemAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<StoreModel> mylist;
	Context context;

	public StoreItemAdapter(Context c, List<StoreModel> datas) {
		this.mylist = datas;
		this.mInflater = LayoutInflater.from(c);
		this.context = c;
	}

	@Override
	public int getCount() {
		return mylist.size();
	}

	@Override
	public Object getItem(int position) {
		return mylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fushi_item, null);
			holder = new ViewHolder();
			holder.name_sj = (TextView) convertView.findViewById(R.id.name_sj);
			holder.cityName = (TextView) convertView.findViewById(R.id.cityName);
			holder.count = (TextView) convertView.findViewById(R.id.id_count);
			holder.yearsCount = (TextView) convertView.findViewById(R.id.yearscount);
			// open and notices (below) look up the same id, so both fields refer to one view.
			holder.open = (TextView) convertView.findViewById(R.id.textView5);
			holder.namebianhao = (TextView) convertView.findViewById(R.id.namebianhao);
			holder.dealCount = (TextView) convertView.findViewById(R.id.textView9);
			holder.notices = (TextView) convertView.findViewById(R.id.textView5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_sj.setText(mylist.get(position).getSname());
		holder.cityName.setText(mylist.get(position).getMname());
		// The years count is a long turned into text, since setText with a number would be read as
		// a resource id.
		holder.yearsCount.setText(Long.toString((mylist.get(position).getYearsCount())));
		// Example: region "North" and mbname "7" give "North-7"; if either is null the label is
		// blank.
		if (mylist.get(position).getMbRegionName() != null && mylist.get(position).getMbname() != null) {
			holder.namebianhao.setText(mylist.get(position).getMbRegionName() + "-" + mylist.get(position).getMbname());
		} else {
			// Cleared explicitly so a recycled row does not keep another store's label.
			holder.namebianhao.setText("");
		}
		// Concatenating with "" turns the count into text, because setText with an int would look
		// up a string resource.
		holder.count.setText("" + mylist.get(position).getQuoteCount());
		holder.dealCount.setText("" + mylist.get(position).getDealCount());
		// Because open is the same view, the text set on open below is the one left on screen.
		holder.notices.setText(mylist.get(position).getNotice());
		String notice = mylist.get(position).getNotice();
		// A null notice is shown as "无" instead of leaving the field empty.
		if (notice != null) {
			holder.open.setText(mylist.get(position).getNotice());
		} else {
			holder.open.setText("无");
		}
		return convertView;
	}

	private final class ViewHolder {

		TextView name_sj;
		TextView cityName;
		TextView count;
		TextView yearsCount;
		TextView open;
		TextView namebianhao;
		TextView dealCount;
		TextView notices;

	}
}
