/*
 * Lists items for a bid and cid pair, paged with pull-to-refresh and load-more. If the intent
 * extras carry a LeveModel under "replaceModel", its category id replaces the cid extra and the
 * adapter is given that model. refreshData() asks RestClient.queryItemsByCB for the page in
 * pageIndex. A page-1 reply replaces listModel and later pages are appended to it.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.ixnoto.youchu.adapter.ItemCatalogAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemMinModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * 商品目录列表
 */
public class ItemCatalogListActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {

	private XListView mXListView;
	/**
	 * Created with the field and shared with mAdapter, so in-place changes show after
	 * notifyDataSetChanged().
	 */
	private ArrayList<ItemMinModel> listModel = new ArrayList<ItemMinModel>();
	private ItemCatalogAdapter mAdapter;
	private int pageIndex = 1;
	private ImageView imageView1;
	private ImageView imge;
	private String cid;
	private String bid;
	/**
	 * Optional model from the extras; when present, it sets cid and is handed to the adapter.
	 */
	private LeveModel replaceModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_shanpinliebiao);
		mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new ItemCatalogAdapter(this, listModel);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imge = (ImageView) findViewById(R.id.imge);
		cid = getIntent().getStringExtra("cid");
		bid = getIntent().getStringExtra("bid");
		// getExtras() returns null when the intent has no extras, so the lookup is guarded.
		if(getIntent().getExtras()!=null){
			 replaceModel=(LeveModel) getIntent().getExtras().getSerializable("replaceModel");
			 if(replaceModel!=null){
				 // Example: a replacement model with category id 12 makes cid "12", overriding the
				 // "cid" extra read above.
				 cid=Integer.toString(replaceModel.getItemCategoryId());
				 mAdapter.setReplaceModel(replaceModel); 
			 }
		}

		imageView1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		imge.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(ItemCatalogListActivity.this);
			}
		});
		// The adapter is attached only after any replacement model has been given to it.
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// onCreate never calls refreshData() itself, so the first page has to come through this
		// refresh start.
		mXListView.startRefresh();
		// Row taps are received but do nothing.
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onLoadMore() {
		pageIndex++;
		refreshData();

	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		refreshData();
	}

	private void refreshData() {
		// The page asked for: a page-1 reply replaces the list even when a load-more came since.
		final int page = pageIndex;
		// Arguments go in the order page, bid, cid; bid or cid may be null when the extra was
		// missing.
		RestClient.queryItemsByCB(pageIndex, bid, cid,
				new RestResult<List<ItemMinModel>>() {

					@Override
					public void onSuccess(
							ResponseEntity<List<ItemMinModel>> response) {
						if (response.getStatus() == 0) {
							if (page == 1) {
								listModel.clear();
							}
							listModel.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} else if (pageIndex > 1) {
							pageIndex--; // the page was not shown, so the next load-more asks for it again
						}

						// Both indicators are stopped because either gesture may have started this
						// request.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						if (pageIndex > 1) {
							pageIndex--;
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});

	}

}
