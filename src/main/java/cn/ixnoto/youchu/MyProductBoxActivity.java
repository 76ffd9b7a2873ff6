/*
 * Shows the user's product boxes in a pull-to-refresh list. onCreate binds an adapter to a list
 * field, registers this activity as the refresh and load-more listener, and starts a refresh. Each
 * refresh runs getData, which fetches the whole list for the id from SysApplication's getUserId_2.
 * On status 0 it replaces the list contents and notifies the adapter.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.ixnoto.youchu.adapter.MyProductBoxItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MyProductBoxActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {
	private ImageView getBack;
	private View CustomView;
	private XListView mXListView; // 礼包列表
	private List<ProductBox> productList; // 礼包数据源
	private MyProductBoxItemAdapter packageAdapter; // 礼包适配器
	private ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodspackages);
		// getData refills this one list in place with clear and addAll, then notifies the adapter
		// that was built over it.
		productList = new ArrayList<ProductBox>();
		mXListView = (XListView) findViewById(R.id.list);
		packageAdapter = new MyProductBoxItemAdapter(this, productList);
		mXListView.setAdapter(packageAdapter);

		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// onCreate never calls getData directly; onRefresh is its only caller, so the list loads
		// only when a refresh runs.
		mXListView.startRefresh();

		getBack = (ImageView) findViewById(R.id.imageView1);
		getBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 显示菜单
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(MyProductBoxActivity.this);
			}
		});
	}

	@Override
	public void onLoadMore() {
		// The box list comes whole, with no further pages: end the footer's loading state at once.
		mXListView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		getData();
	}

	// 获取数据
	private void getData() {
		RestClient.getUserProductBoxList(
				SysApplication.getInstance().getUserId_2(),
				new RestResult<List<ProductBox>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<ProductBox>> response) {
						// Status 0 marks success; any other status leaves the old rows on screen.
						// Example: a first load of 3 boxes, then a refresh returning 2, leaves 2
						// rows, since clear runs before addAll.
						if (response.getStatus() == 0) {
							productList.clear();
							productList.addAll(response.getData());
							packageAdapter.notifyDataSetChanged();
						}
						// Both indicators are stopped on every outcome, including a non-zero
						// status and onFailure, so neither the header nor the footer is left in
						// its loading state.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});
	}
}
