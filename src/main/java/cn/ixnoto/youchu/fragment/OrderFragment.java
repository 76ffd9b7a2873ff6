/*
 * Fragment that lists the logged-in user's orders in pages, using the buyer query for the "normal"
 * role and the dealer query for the "agency" role. Nothing loads on creation. onStart loads on
 * first start or when the application flags "refreshUserOrder", and onHiddenChanged reloads every
 * time the fragment is shown. A logged-out user gets a toast and an emptied list. Both queries
 * share orderData's page handling: page 1 clears the list, later pages append, and a failed
 * load-more steps pageIndex back.
 */
package cn.ixnoto.youchu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.adapter.OrderItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class OrderFragment extends Fragment implements
		IXListViewRefreshListener, IXListViewLoadMore {
	private OrderItemAdapter mAdapter;
	private XListView mXListView;
	private List<OrderAddressModel> orderList;
	/**
	 * Page of the next request, counted from 1; onRefresh resets it and onLoadMore steps it up.
	 */
	private int pageIndex = 1;

	private boolean firstLoad = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_four, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderList = new ArrayList<OrderAddressModel>();
		mXListView = (XListView) getView().findViewById(R.id.list);
		mAdapter = new OrderItemAdapter(getActivity(), orderList);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.NotRefreshAtBegin();

	}


	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Unlike onStart, showing the fragment reloads without checking any refresh flag.
		if (!hidden) {
			if (!SysApplication.getInstance().isLogin()) {
				UIHelper.showToast(getActivity(), "请先登录");
				orderList.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mXListView.startRefresh();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (SysApplication.getInstance().isNeedRefresh("refreshUserOrder") || firstLoad) {
			if (!SysApplication.getInstance().isLogin()) {
				UIHelper.showToast(getActivity(), "请先登录");
				orderList.clear();
				mAdapter.notifyDataSetChanged();
			} else {
				mXListView.startRefresh();
			}
		}
		// Cleared after the first start whatever the login state, so a logged-out first start is
		// not retried without a flag.
		firstLoad = false;
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		orderData();
	}

	@Override
	public void onLoadMore() {
		// A page that fails is stepped back in orderData's callbacks, so the next load-more asks again.
		pageIndex++;
		orderData();
	}

	private void orderData() {
		// The page asked for: a page-1 reply replaces the list even when a load-more came since.
		final int page = pageIndex;
		// For a role other than "normal" or "agency", no request is sent.
		if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
			RestClient.queryOrder(pageIndex, SysApplication.getInstance().getUserId_2(),
					null, new RestResult<List<OrderAddressModel>>() {
						@Override
						public void onSuccess(
								ResponseEntity<List<OrderAddressModel>> response) {
							if (response.getStatus() == 0) {
								if (page == 1) {
									orderList.clear();
								}
								orderList.addAll(response.getData());
							}

							// Notified even on a non-zero status, so the adapter redraws whatever
							// the list holds.
							mAdapter.notifyDataSetChanged();
							// After a page-1 reply that has rows, the list scrolls back to the
							// first one.
							if (page == 1 && orderList.size() > 0) {
								mXListView.setSelection(0);
							}
							// Example: load-more raises pageIndex to 3 and the reply has a
							// non-zero status, so pageIndex returns to 2 and the next load-more
							// asks for page 3 again.
							if (response.getStatus() != 0 && pageIndex > 1)
								pageIndex--;
							mXListView.stopRefresh();
							mXListView.stopLoadMore();
						}

						@Override
						public void onFailure(String error) {
							if (pageIndex > 1)
								pageIndex--;
							mXListView.stopRefresh();
							mXListView.stopLoadMore();
						}
					});
		} else if ("agency".equals(SysApplication.getInstance().getCurrentRole())) {
			// The dealer query takes the user id before the page, the reverse of queryOrder's
			// argument order.
			RestClient.dealersOrder(SysApplication.getInstance()
					.getUserId_2(), pageIndex, null,
					new RestResult<List<OrderAddressModel>>() {
						@Override
						public void onSuccess(
								ResponseEntity<List<OrderAddressModel>> response) {
							if (response.getStatus() == 0) {
								if (page == 1) {
									orderList.clear();
								}
								orderList.addAll(response.getData());
							}

							mAdapter.notifyDataSetChanged();
							if (page == 1 && orderList.size() > 0) {
								mXListView.setSelection(0);
							}
							if (response.getStatus() != 0 && pageIndex > 1)
								pageIndex--;
							mXListView.stopRefresh();
							mXListView.stopLoadMore();
						}

						@Override
						public void onFailure(String error) {
							if (pageIndex > 1)
								pageIndex--;
							mXListView.stopRefresh();
							mXListView.stopLoadMore();
						}
					});
		}

	}

}
