/*
 * Lists the user's saved addresses in a pull-to-refresh XListView and links to the address editor.
 * Data is loaded by refreshData, which the refresh callback onRefresh calls. That happens when the
 * screen is created and when a new intent carrying a refresh extra arrives. addressList is the one
 * list object the adapter shows, so each load changes it in place and then notifies the adapter.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import cn.ixnoto.youchu.adapter.AddressItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class AddressListActivity extends Activity implements IXListViewRefreshListener, IXListViewLoadMore {

	private Button button;
	private ImageView imageView;
	private ImageView imge;
	private XListView mXListView;
	private List<AddressResultModel> addressList;
	public AddressItemAdapter mAdapter;
	/**
	 * Passed to queryAddress as the default-address argument; this class never assigns it, so it
	 * is sent as null.
	 */
	private String isDefault;
	private String fromOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_shouhuodz);

		// Only whether this extra exists matters: setFromOrder receives fromOrder != null.
		fromOrder = getIntent().getStringExtra("fromOrder");

		addressList = new ArrayList<AddressResultModel>();
		mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new AddressItemAdapter(AddressListActivity.this, addressList);
		mAdapter.setFromOrder(fromOrder!=null);
		mXListView.setAdapter(mAdapter);
		button = (Button) findViewById(R.id.button2);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imge = (ImageView) findViewById(R.id.imge);
		// This activity is registered as the refresh listener first, and startRefresh then begins
		// the first load.
		mXListView.setPullRefreshEnable(this);
		mXListView.startRefresh();

		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UIHelper.showPopMenu(AddressListActivity.this);
			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(AddressListActivity.this, AddressEditActivity.class);
				// Opens the address editor with no extras attached.
				startActivity(intent);
			}
		});

		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(AddressListActivity.this, ItemDetailActivity.class);
				// Opens ItemDetailActivity with no position or address extras.
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		String refresh = intent.getStringExtra("refresh");
		// Any non-null refresh value triggers a reload; an intent without it leaves the list as it
		// is.
		if (refresh!=null)
		{
			mXListView.startRefresh();
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {

		refreshData();
	}

	public void refreshData() {

		RestClient.queryAddress(SysApplication.getInstance().getUserId_2(), isDefault, null,
				new RestResult<List<AddressResultModel>>() {

					@Override
					public void onSuccess(ResponseEntity<List<AddressResultModel>> response) {

						// On status 0 the rows are replaced in place with clear and addAll, so the
						// adapter's reference stays valid. Other statuses leave the old rows on
						// screen.
						if (response.getStatus() == 0) {
							addressList.clear();
							addressList.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} 
						// Both outcomes stop the refresh and load-more indicators, so the list
						// does not stay in a loading state.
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
