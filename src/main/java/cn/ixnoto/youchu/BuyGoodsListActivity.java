/*
 * Shows the user's traded goods as a paged list with pull-to-refresh and load-more. onRefresh and
 * onLoadMore set the shared pageIndex, then getData() asks RestClient.listDealItems for that page.
 * The reply fills collectionModel, the list the adapter was built on. A reply is used only if its
 * page is still the one wanted. Every reply also sets the title from the current role and stops
 * both list indicators.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.CollectionItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CollectionModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class BuyGoodsListActivity extends Activity 
implements IXListViewRefreshListener,IXListViewLoadMore {
	/**
	 * Shared with mAdapter and changed in place (cleared or appended), so notifyDataSetChanged()
	 * is enough to show the new rows.
	 */
	private List<CollectionModel> collectionModel;
	private CollectionItemAdapter mAdapter;
	/**
	 * Next page to request: reset to 1 by a refresh and raised by a load-more.
	 */
	private int pageIndex=1;
	private XListView mXListView;
	private ImageView goBack;
	private ImageView menu;
	private String uid;
	private String agencyId;
	private TextView nameText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.havetobuygoods);
		// User id read once at creation and sent with every page request.
		uid=SysApplication.getInstance().getUserId_2();
		collectionModel=new ArrayList<CollectionModel>();
		mXListView = (XListView)findViewById(R.id.list);
		mAdapter = new CollectionItemAdapter(this, collectionModel);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// onCreate never calls getData() itself, so the first page has to come through this
		// refresh start.
		mXListView.startRefresh();
		
		nameText = (TextView) findViewById(R.id.textview);
		
		goBack=(ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menu=(ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				UIHelper.showPopMenu(BuyGoodsListActivity.this);
			}
		});
	}
	
	@Override
	public void onLoadMore() {
		 // The page number goes up before the request is sent, so getData() asks for the new page;
		 // it goes back if that page does not come.
		 pageIndex++;
		 getData();
		
	}

	@Override
	public void onRefresh() {
		pageIndex=1;
		getData();
	}
	private void getData(){
		// The page asked for. A reply for another page than the one now wanted (a refresh went
		// back to page 1 since) is dropped.
		final int page = pageIndex;
		RestClient.listDealItems(uid, agencyId, pageIndex, new RestResult<List<CollectionModel>>(){

			@Override
			public void onSuccess(ResponseEntity<List<CollectionModel>> response) {
				// Example: a load-more for page 2 is pending when a refresh sets pageIndex to 1.
				// The page-2 reply then has page 2 != 1, so it changes neither the list nor
				// pageIndex.
				if(response.getStatus()==0 && page == pageIndex){
					// Page 1 replaces what is shown and later pages are appended.
					if (page == 1) {
						collectionModel.clear();
					}
					collectionModel.addAll(response.getData());
					mAdapter.notifyDataSetChanged();
				} else if (page == pageIndex && page > 1) {
					pageIndex--;
				}

				// Runs for every successful reply, whatever its status. The "normal" role gets the
				// bought-goods title; any other role, null included, gets the sold-goods title.
				if ("normal".equals(SysApplication.getInstance().getCurrentRole())) {
					nameText.setText("已买货品");
				} else {
					nameText.setText("已卖货品");
				}
				
				// Both indicators are stopped because this method does not know whether a refresh
				// or a load-more started the request.
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
			}

			@Override
			public void onFailure(String error) {
				if (page == pageIndex && page > 1) {
					pageIndex--;
				}
				// On failure the title is left as it was; only the indicators and the page index
				// are dealt with.
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
			}
		});
		
	}

}
