/*
 * Drives an expandable list of a market's booth groups: each group header shows the group name,
 * and each group has one child, a grid of its booths filled by DataSourceAdapter. Tapping a booth
 * opens StoreDetailActivity with the booth id and market id as strings. Child grids are built once
 * per group and cached in firstLevelViews, an array sized by setMarketBoothList. That call must be
 * made with a non-null model before any child view is asked for, and a new call starts an empty
 * cache.
 */
package cn.ixnoto.youchu.adapter;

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

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.StoreDetailActivity;
import cn.ixnoto.youchu.entity.model.MarketBoothModel;

public class MarketAdapter extends BaseExpandableListAdapter {

	private  MarketBoothModel marketBoothModel = null;
	private Context context;

	/**
	 * One slot per group, null until that group's grid is first built.
	 */
	private View[] firstLevelViews;

	public MarketAdapter(Context context) {
		this.firstLevelViews = null;
		this.context = context;
	}
	
	public void setMarketBoothList(MarketBoothModel marketBoothModels) {
		this.marketBoothModel = marketBoothModels;
		if(marketBoothModels!=null){
			// A fresh array has every slot null, so grids from an earlier model are never shown
			// for the new one.
			this.firstLevelViews = new View[marketBoothModels.getChild().size()];
		}
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which are not stable across data changes.
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// 加载ViewGroup，这里使用我们先前定义的一级ViewGroup的样式
		final RelativeLayout ll_groupCategory = (RelativeLayout) RelativeLayout.inflate(context,
				R.layout.activity_kuaisutianjiabao, null);
		// 配置文本
		final TextView name = (TextView) ll_groupCategory.findViewById(R.id.tv_roomName);
		// The header is inflated fresh on every call; convertView is not reused here.
		name.setText(marketBoothModel.getChild().get(groupPosition).getName());
		
		return ll_groupCategory;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		// No model means zero groups, so the list shows nothing until data is set.
		return marketBoothModel == null ? 0 :marketBoothModel.getChild().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return marketBoothModel == null ? null : marketBoothModel.getChild().get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, the booth grid.
		return 1;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// 如果之前没有生成过二级ViewGroup，就开始初始化
		if (firstLevelViews[groupPosition] == null) {
			// 根据groupPosition取得对应的二级ViewGroup的数据
			final MarketBoothModel category = marketBoothModel.getChild().get(groupPosition);
			// 做个小开销优化，如果之前的View既被加载
			// 那就不用重新创建了。

			// 加载ViewGroup，这里使用我们先前定义的二级ViewGroup的样式
			final LinearLayout ll_childCategory = (LinearLayout) LinearLayout.inflate(context,
					R.layout.first_pbox_grid, null);
			// 得到GridView的引用
			final GridView gv_catalog = (GridView) ll_childCategory.findViewById(R.id.catalog_gridview);
			// 定义GridView的Adapter
			DataSourceAdapter gridItemAdapter = new DataSourceAdapter(context, category.getChild());
			// 设置GridView的Adapter
			gv_catalog.setAdapter(gridItemAdapter);
			// 设置GridView的OnItemClick监听器
			gv_catalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MarketBoothModel booth = category.getChild().get(position);
					Intent intent = new Intent();
					// Both ids are sent as strings under "mbid" and "mid".
					intent.putExtra("mbid", booth.getId().toString());
					intent.putExtra("mid", booth.getMarketId().toString());
					intent.setClass(context, StoreDetailActivity.class);
					context.startActivity(intent);
				}
			});

			// 将二级ViewGroup缓存起来
			firstLevelViews[groupPosition] = ll_childCategory;
		}

		// Returning the cached grid keeps it and its adapter across collapse and expand;
		// convertView is ignored.
		return firstLevelViews[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child data lives in the cached grid, so the Integer 1 is returned for any position.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable; booth taps are handled by the grid's own item listener.
		return false;
	}

}
