/*
 * Fragment that shows a paged, pull-to-refresh list of items filtered by category, brand, name,
 * minimum quantity, price range, type, promotion and sort order. Starting filters come from the
 * hosting activity's intent and, after recreation, from the saved state. The host can change them
 * later through the public refresh methods. Every request goes through refreshData, which sends
 * the current filters with pageIndex; its callbacks append to or replace the shared list and stop
 * the list's indicators. Tapping a row opens the item detail screen with the item's id and, if
 * present, its promotion id.
 */
package cn.ixnoto.youchu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.ixnoto.youchu.ItemDetailActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.adapter.MainItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class ItemListFragment extends Fragment implements
		IXListViewRefreshListener, IXListViewLoadMore {
	private MainItemAdapter mAdapter;
	private XListView mXListView;
	private ImageView imageView1;
	private List<ItemDetailsModel> listModel;
	private String brandId = null;
	private String cids = null;
	private String name = null;
	private String minumber = null;
	private String maxPrice;
	private String minPrice;
	private String type = null;
	private String promotion;
	private String categoryId;
	/**
	 * Next page to request, counted from 1; onRefresh resets it to 1 and onLoadMore steps it up.
	 */
	private int pageIndex = 1;
	private Integer statusType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_list_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listModel = new ArrayList<ItemDetailsModel>();
		imageView1 = (ImageView) getActivity().findViewById(R.id.imageView1);
		mXListView = (XListView) getView().findViewById(R.id.list);
		mAdapter = new MainItemAdapter(getActivity(), listModel);
		mXListView.setAdapter(mAdapter);
		categoryId = getActivity().getIntent().getStringExtra("categoryId");
		name = getActivity().getIntent().getStringExtra("name");
		type = getActivity().getIntent().getStringExtra("type");
		promotion = getActivity().getIntent().getStringExtra("promotion");

		// An empty categoryId is ignored, so cids keeps its prior value, which is null on first
		// creation.
		if (categoryId != null && !"".equals(categoryId)) {
			cids = categoryId;
		}
		// A recreated list keeps the filters it had, whatever came after the intent.
		if (savedInstanceState != null) {
			String[] filters = savedInstanceState.getStringArray("filters");
			brandId = filters[0];
			cids = filters[1];
			name = filters[2];
			minumber = filters[3];
			minPrice = filters[4];
			maxPrice = filters[5];
		}

		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.startRefresh();

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row is picked by the adapter id cast to int, not by position, and that id
				// indexes listModel directly.
				ItemDetailsModel model = listModel.get((int) id);
				Intent intent = new Intent();
				intent.putExtra("id", model.getId().toString());
				if (model.getPromotionId() != null) {
					intent.putExtra("promotionId", model.getPromotionId());
				}
				intent.setClass(getActivity(), ItemDetailActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Order matters: onActivityCreated reads the array back by index, 0 to 5, in this same
		// order.
		outState.putStringArray("filters", new String[] { brandId, cids, name,
				minumber, minPrice, maxPrice });
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		refreshData();
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		refreshData();
	}

	private void refreshData() {
		// The page asked for. A reply for another page than the one now wanted (a refresh, sort or
		// filter went back to page 1 since) is dropped, and a page that did not come is asked for
		// again by the next load-more.
		final int page = pageIndex;
		RestClient.getItemDetail(pageIndex, statusType, brandId, cids, name,
				minumber, minPrice, maxPrice, type, promotion,
				new RestResult<List<ItemDetailsModel>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<ItemDetailsModel>> response) {
						// Example: load-more moves pageIndex from 2 to 3, then a refresh sets it
						// to 1. The page-3 reply fails the page check and is dropped, and only the
						// page-1 reply clears and refills the list.
						if (response.getStatus() == 0 && page == pageIndex) {
							if (page == 1) {
								listModel.clear();
							}
							listModel.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} else if (page == pageIndex && page > 1) {
							pageIndex--;
						}
						// The indicators are stopped on every reply, including a dropped one, so
						// neither stays spinning.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						if (page == pageIndex && page > 1) {
							pageIndex--;
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});
	}

	/**
	 * @param cids
	 *            the cids to set
	 */
	public void setCids(String cids) {
		this.cids = cids;
	}

	/**
	 * Stores the sort value, restarts from page 1, starts the list's refresh and binds a new
	 * adapter over the same listModel, so the rows shown stay until a page-1 reply replaces them.
	 */
	public void refreshOrder(Integer order) {
		statusType = order;
		pageIndex = 1;
		mXListView.startRefresh();
		mAdapter = new MainItemAdapter(getActivity(), listModel);
		mXListView.setAdapter(mAdapter);
	}

	/**
	 * 参数刷新数据
	 * 
	 * @param brandId
	 * @param cids
	 * @param minumber
	 * @param minPrice
	 * @param maxPrice
	 */
	public void refreshParam(String brandId, String cids, String minumber,
			String minPrice, String maxPrice) {
		// Unlike refreshParamValue, this also resets to page 1 and starts a refresh; name, type
		// and promotion keep their values.
		this.brandId = brandId;
		this.cids = cids;
		this.minumber = minumber;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;

		pageIndex = 1;
		mXListView.startRefresh();
		mAdapter = new MainItemAdapter(getActivity(), listModel);
		mXListView.setAdapter(mAdapter);
	}

	/**
	 * 设置参数，不刷新数据
	 * 
	 * @param brandId
	 * @param cids
	 * @param minumber
	 * @param minPrice
	 * @param maxPrice
	 */
	public void refreshParamValue(String brandId, String cids, String minumber,
			String minPrice, String maxPrice) {
		// Only stores the filters, with no request. The next refresh or load-more uses them, and
		// either asks for page 1, which replaces the list.
		this.brandId = brandId;
		this.cids = cids;
		this.minumber = minumber;
		this.minPrice = minPrice;
		this.maxPrice = maxPrice;
		pageIndex = 0;
	}

	/**
	 * Stores the name only; it takes effect with the next request that refreshData sends.
	 */
	public void refreshNameValue(String name) {
		this.name = name;
	}

	/**
	 * 按名称刷新数据
	 * 
	 * @param name
	 */
	public void refreshName(String name) {
		// Sets the name and starts a refresh with a new adapter over the same list; the other
		// filters keep their values.
		this.name = name;
		mXListView.startRefresh();
		mAdapter = new MainItemAdapter(getActivity(), listModel);
		mXListView.setAdapter(mAdapter);
	}
}
