/*
 * Shows a two-level category picker inside an expandable list, one group per top-level category,
 * each group with exactly two grid rows. Row 0 lists the group's subcategories, and row 1 lists
 * the children of whichever subcategory is currently selected in row 0. Tapping a row 1 item opens
 * ProductBoxEditActivity for that category. setCategoryList sizes three per-group arrays that hold
 * the built rows and the current selection, and child rows can only be requested once groups
 * exist, which requires that call first.
 */
package cn.ixnoto.youchu.Expandable;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.ProductBoxEditActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public class ProductBoxCatalogAdapter extends BaseExpandableListAdapter {

	/**
	 * Used both to inflate every row and to start the edit screen from row 1.
	 */
	private Context context;

	private List<CategoryModel> categoryList = null;

	/**
	 * Each array is indexed by group position and has the same length as the category list. Rows
	 * are built once and kept here, so a grid keeps its adapter and listener across collapse and
	 * expand.
	 */
	private View[] firstLevelViews = null;
	private View[] secondLevelViews = null;
	private CategoryModel[] selectFirstLevelCategory = null;

	public ProductBoxCatalogAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Assigning a list allocates fresh arrays, which discards every cached row. Each group's
	 * selection starts at its first subcategory. For example, with three categories where only the
	 * second has no children, the selections are [first child of 0, null, first child of 2].
	 */
	public void setCategoryList(List<CategoryModel> categoryList) {
		this.categoryList = categoryList;
		if (null != categoryList) {
			firstLevelViews = new View[categoryList.size()];
			secondLevelViews = new View[categoryList.size()];
			selectFirstLevelCategory = new CategoryModel[categoryList.size()];
			for (int i = 0; i < categoryList.size(); i++) {
				CategoryModel model = categoryList.get(i);
				if (model.getChild().size() > 0) {
					selectFirstLevelCategory[i] = model.getChild().get(0);
				}
			}
		}
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// A new header is inflated on every call, and only the category name is filled in.
		RelativeLayout layout = (RelativeLayout) RelativeLayout.inflate(
				context, R.layout.activity_kuaisutianjiabao, null);
		TextView roomName = (TextView) layout.findViewById(R.id.tv_roomName);
		roomName.setText(this.categoryList.get(groupPosition).getCname());
		return layout;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, and hasStableIds reports false, so ids are not expected to follow
		// data changes.
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return (null == this.categoryList ? 0 : this.categoryList.size());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return (null == this.categoryList ? null : this.categoryList.get(groupPosition));
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Taps on the rows themselves are ignored, and item taps are handled by each grid's own
		// click listener.
		return false;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly two rows: 0 is the subcategory grid and 1 is the grid for the
		// selected subcategory's children.
		return 2;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = null;
		if (childPosition == 0) {
			if (firstLevelViews[groupPosition] == null) {
				CategoryModel category = categoryList.get(groupPosition);
				LinearLayout layout = (LinearLayout) LinearLayout.inflate(
						context, R.layout.first_pbox_grid, null);
				GridView gridview = (GridView) layout
						.findViewById(R.id.catalog_gridview);
				FirstProductBoxCategoryAdapter adapter =
						new FirstProductBoxCategoryAdapter(context, category.getChild());
				gridview.setAdapter(adapter);
				// The listener needs a final copy of the position to look up this group's data
				// when a tap arrives.
				final int currentGroupPosition = groupPosition;
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CategoryModel categoryFirst = categoryList.get(currentGroupPosition);
						// Records the tapped first-level item and swaps the data of this group's
						// second-level grid in place. A row 1 not built yet (scrolled off) is
						// built later from this selection.
						selectFirstLevelCategory[currentGroupPosition] = categoryFirst.getChild().get(position);
						if (secondLevelViews[currentGroupPosition] == null) {
							return;
						}
						// The cast holds because row 1's grid always receives a
						// SecondProductBoxCategoryAdapter when it is built below.
						GridView gridviewSecond = (GridView) secondLevelViews[currentGroupPosition].findViewById(R.id.catalog_gridview);
						SecondProductBoxCategoryAdapter baseAdapter = 
								(SecondProductBoxCategoryAdapter)gridviewSecond.getAdapter();
						baseAdapter.setModels(selectFirstLevelCategory[currentGroupPosition].getChild());
						baseAdapter.notifyDataSetChanged();
					}
				});
				firstLevelViews[groupPosition] = layout;
			}
			view = firstLevelViews[groupPosition];
		} else {
			if (secondLevelViews[groupPosition] == null) {
				// This is either the default first subcategory from setCategoryList or the last
				// one tapped in row 0; null for a category without subcategories, whose grid stays
				// empty.
				CategoryModel category = selectFirstLevelCategory[groupPosition];
				LinearLayout layout = (LinearLayout) LinearLayout.inflate(
						context, R.layout.second_pbox_grid, null);
				GridView gridview = (GridView) layout.findViewById(R.id.catalog_gridview);
				final int currentGroupPosition = groupPosition;
				gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The selection is read when the tap happens, not when the row was built,
						// so after a switch in row 0 the position indexes the list now on screen.
						CategoryModel categorySecond = selectFirstLevelCategory[currentGroupPosition];
						Intent intent = new Intent();
						CategoryModel categoryModel = categorySecond.getChild().get(position);
						// The id is sent as a decimal string, so a cid of 12 arrives as "12",
						// alongside the display name.
						intent.putExtra("cid", Integer.toString(categoryModel.getCid()));
						intent.putExtra("category", categoryModel.getCname());
						intent.setClass(context, ProductBoxEditActivity.class);
						context.startActivity(intent);
					}
				});
				SecondProductBoxCategoryAdapter adapter = new SecondProductBoxCategoryAdapter(
						context, category == null ? new ArrayList<CategoryModel>() : category.getChild());
				gridview.setAdapter(adapter);
				secondLevelViews[groupPosition] = layout;
			}
			view = secondLevelViews[groupPosition];
		}
		return view;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is simply the row index, 0 or 1.
		return childPosition;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The rows carry no per-row data object, so the same constant is returned for every
		// position.
		return 1;
	}
}
