/*
 * Shows a paged list of the current user's orders, filtered by the status code passed in the
 * launching intent, with a title chosen from that code. onCreate binds an adapter to the shared
 * orderList and enables pull-to-refresh and load-more on the list view. onRefresh resets pageIndex
 * to 1 and onLoadMore advances it. Both then call orderData, which sends a request only when the
 * role is "normal" or "agency", merges the reply into orderList and stops both list indicators.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class OrderListActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {

	private ImageView imageViewBack;// 工具

	private ImageView imageViewMenu;// 工具

	private List<OrderAddressModel> orderList;// 数据内容

	private OrderItemAdapter mAdapter;// 适配器

	private int pageIndex = 1;// 页号

	/**
	 * Holds the intent's "status" extra, passed unchanged to both queries; any value other than
	 * "1" to "4" leaves the title as the layout sets it.
	 */
	private String status = null;

	private TextView textViewOrderType;

	private XListView mXListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);

		textViewOrderType = (TextView) findViewById(R.id.text_order_type);

		status = getIntent().getStringExtra("status");
		if ("1".equals(status)) {
			textViewOrderType.setText("待报价");
		} else if ("2".equals(status)) {
			textViewOrderType.setText("待付款");
		} else if ("3".equals(status)) {
			// For status "3" the title depends on role: the "normal" role sees awaiting receipt,
			// any other role sees awaiting shipment.
			if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
				textViewOrderType.setText("待收货");
			} else {
				textViewOrderType.setText("待发货");
			}

		} else if ("4".equals(status)) {
			textViewOrderType.setText("退款中");
		}

		imageViewBack = (ImageView) findViewById(R.id.image_back);
		imageViewMenu = (ImageView) findViewById(R.id.image_menu);

		imageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imageViewMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 显示 弹出菜单栏
				UIHelper.showPopMenu(OrderListActivity.this);
			}
		});

		// The adapter's backing list; the callbacks change it in place and then call
		// notifyDataSetChanged, so it must not be swapped for a new list.
		orderList = new ArrayList<OrderAddressModel>();
		mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new OrderItemAdapter(OrderListActivity.this, orderList);
		mXListView.setAdapter(mAdapter);

		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.startRefresh();
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes the reply clear the list instead of appending to it.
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
		if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
			RestClient.queryOrder(pageIndex, SysApplication.getInstance()
					.getUserId_2(), status,
					new RestResult<List<OrderAddressModel>>() {

						@Override
						public void onSuccess(
								ResponseEntity<List<OrderAddressModel>> response) {
							// Only a reply with status 0 changes the list: page 1 clears it first,
							// and later pages append, so a page-1 reply of 10 items leaves exactly
							// those 10.
							if (response.getStatus() == 0) {
								if (page == 1) {
									orderList.clear();
								}
								orderList.addAll(response.getData());
							}
							mAdapter.notifyDataSetChanged();
							// A non-zero status rolls the counter back as onFailure does, never
							// below 1; for example, a failed page 3 sets pageIndex to 2, so the
							// next load-more asks for 3 again.
							if (response.getStatus() != 0 && pageIndex > 1)
								pageIndex--;
							// Both indicators are stopped because the callback cannot tell whether
							// a refresh or a load-more started the request.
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
			// dealersOrder takes the user id before the page index, the reverse of queryOrder; its
			// callbacks handle the reply the same way.
			RestClient.dealersOrder(SysApplication.getInstance().getUserId_2(),
					pageIndex, status,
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
