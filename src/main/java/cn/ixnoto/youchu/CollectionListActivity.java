/*
 * Lists the user's collected items with pull-to-refresh and load-more. The pageIndex field,
 * changed by onRefresh and onLoadMore, picks the page that getData() requests from
 * RestClient.listItemCollect. A page-1 reply replaces collectionModel and later pages are appended
 * to it. Tapping a row opens ItemDetailActivity with the item id and, when there is one, the
 * promotion id.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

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

/**
 * 
 * 我的收藏
 * 
 */
public class CollectionListActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {
	/**
	 * Shared with mAdapter and changed in place, so notifyDataSetChanged() shows the new rows.
	 */
	private List<CollectionModel> collectionModel;
	private CollectionItemAdapter mAdapter;
	private XListView mXListView;
	private ImageView goBack;
	private ImageView menu;
	/**
	 * Next page to request: 1 after a refresh, raised by each load-more.
	 */
	private int pageIndex=1;
	private String uid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectthelist);
		
		uid=SysApplication.getInstance().getUserId_2();
		collectionModel=new ArrayList<CollectionModel>();
		mXListView = (XListView)findViewById(R.id.list);
		mAdapter = new CollectionItemAdapter(this, collectionModel);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.startRefresh();
		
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
				UIHelper.showPopMenu(CollectionListActivity.this);
			}
		});
		
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The list is indexed by the row id cast to int, not by position. A row id outside
				// the list range throws IndexOutOfBoundsException.
				CollectionModel model = collectionModel.get((int) id);
				Integer itemid = model.getId();
				Intent intent = new Intent();
				// A null item id would throw NullPointerException here, because toString() is
				// called on the Integer.
				intent.putExtra("id", itemid.toString());
				// The "promotionId" extra is added only when the model has one, so the detail
				// screen receives no such extra otherwise.
				if (model.getPromotionId() != null) {
					intent.putExtra("promotionId", model.getPromotionId());
				}
				intent.setClass(CollectionListActivity.this, ItemDetailActivity.class);
				startActivity(intent);
			}
		});
		// This sends a page-1 request directly, as does any refresh the list starts. Each page-1
		// reply clears the list before adding, so the items are not doubled.
		getData();
	}
	
	@Override
	public void onLoadMore() {
		pageIndex++;
		getData();
		
	}

	@Override
	public void onRefresh() {
		pageIndex=1;
		getData();
	}
	
	private void getData(){
		// The page asked for: a page-1 reply replaces the list even when a load-more came since.
		final int page = pageIndex;
		RestClient.listItemCollect(uid, pageIndex, new RestResult<List<CollectionModel>>() {

			@Override
			public void onSuccess(ResponseEntity<List<CollectionModel>> response) {
				// The rollback check reads pageIndex at reply time, not page. Example: with a
				// load-more for page 3 pending, a failing page-2 reply lowers pageIndex from 3 to
				// 2.
				if(response.getStatus()==0){
					response.getData();
					if(page==1){
						collectionModel.clear();
					}
					collectionModel.addAll(response.getData());
					mAdapter.notifyDataSetChanged();
					
				} else if (pageIndex > 1) {
					// A failed load-more is asked for again by the next one.
					pageIndex--;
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
