package cn.ixnoto.youchu.Expandable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.CategoryModel;

import java.util.List;

/**
 * Grid cells of the second-level categories under the picked first-level one; setModels swaps
 * them when another first-level category is picked.
 */
public class SecondProductBoxCategoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CategoryModel> models;

	public SecondProductBoxCategoryAdapter(Context context, List<CategoryModel> models) {
		this.mInflater = LayoutInflater.from(context);
		this.models = models;
	}

	public void setModels(List<CategoryModel> models) {
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.second_pbox_category_item, parent, false);
		}
		((TextView) convertView).setText(models.get(position).getCname());
		return convertView;
	}
}
