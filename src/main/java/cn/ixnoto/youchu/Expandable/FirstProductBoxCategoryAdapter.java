/*
 * Adapts a list of CategoryModel to grid cells, one cell per model, whose root view is a TextView
 * showing the model's cname. The package-private three-argument constructor lets a subclass choose
 * its own cell layout, and the package-visible models field lets that subclass swap the list in
 * place.
 */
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
 * Grid cells of the first-level categories of one top category, one name per cell.
 */
public class FirstProductBoxCategoryAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	List<CategoryModel> models;
	private int layout;

	public FirstProductBoxCategoryAdapter(Context context, List<CategoryModel> models) {
		this(context, models, R.layout.first_pbox_category_item);
	}

	/**
	 * The given layout's root must be a TextView, because getView casts the inflated cell to one.
	 */
	FirstProductBoxCategoryAdapter(Context context, List<CategoryModel> models, int layout) {
		this.mInflater = LayoutInflater.from(context);
		this.models = models;
		this.layout = layout;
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
		// A recycled cell is reused as it is and only its text is reset, so no holder is needed
		// for a single view.
		if (convertView == null) {
			convertView = mInflater.inflate(layout, parent, false);
		}
		((TextView) convertView).setText(models.get(position).getCname());
		return convertView;
	}
}
