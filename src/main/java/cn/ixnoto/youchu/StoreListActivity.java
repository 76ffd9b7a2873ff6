/*
 * Shows a paged, pull-to-refresh list of stores filtered by an optional merchant id, search name
 * and city name, and opens a store's details on tap. A refresh resets to page 1 and replaces the
 * list, while load-more moves to the next page and appends to it; each reply is checked against
 * the page wanted at the time it arrives. New filter values, such as the city name sent back by
 * StoreFilterActivity, come through onNewIntent and restart at page 1.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.StoreItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class StoreListActivity extends Activity implements IXListViewRefreshListener, IXListViewLoadMore{

	private XListView mXListView;
	/**
	 * The adapter is built over this same list object, so it is cleared and filled in place, never
	 * replaced.
	 */
	List<StoreModel> dianpumol;
	private StoreItemAdapter mAdapter;

	private TextView textSearch;
	private ImageView screening;
	private ImageView imagcaidam;
	private ImageView imageView111;
	/**
	 * Pages are counted from 1; 1 means the next reply replaces the list and not appends to it.
	 */
	private int pageIndex=1;
	private  String name =null ;
	private String mid = null;
	private String cityName = null;
	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_souskuan);	
		// Either extra may be absent; a null filter is passed on unchanged to
		// RestClient.queryStores.
		mid=getIntent().getStringExtra("mid");
		name=getIntent().getStringExtra("name");	
		
		
			
		 dianpumol =new ArrayList<StoreModel> ();
		
		 mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new StoreItemAdapter(this, dianpumol);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.startRefresh();
		
		TextView tx = (TextView)findViewById(R.id.text);
		tx.requestFocus();
		
		
		 imagcaidam = (ImageView) this.findViewById(R.id.imagcaidam);
		 imageView111 = (ImageView) this.findViewById(R.id.imageView111);
		 screening = (ImageView) this.findViewById(R.id.imageView1);
		 
		 screening.setOnClickListener(new View.OnClickListener(){
			 
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(StoreListActivity.this, StoreFilterActivity.class);//区域筛选窗口
				startActivity(intent);
			}		 		 
		 });
		 
		 textSearch = (TextView) this.findViewById(R.id.sousuokuang);
		 textSearch.setOnClickListener(new View.OnClickListener(){	
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(StoreListActivity.this, SearchActivity.class);
				startActivity(intent);	
				
			}		 		 
		 });
		 
		 imageView111.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StoreListActivity.this.finish();
					
				}
			});
		 imagcaidam.setOnClickListener(new View.OnClickListener(){		 
				@Override
				public void onClick(View v) {
					UIHelper.showPopMenu(StoreListActivity.this);			
				}		 		 
			 });
		 mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// Positions are shifted by one here: list position 1 is the first store,
					// dianpumol index 0.
					StoreModel pm = dianpumol.get(position - 1) ;
					Integer sid =	pm.getSid();
					Integer  mid	 = pm.getMid();
					Intent intent = new Intent();
					// Both ids are sent as strings, and a store with a null sid or mid would fail
					// at toString.
					intent.putExtra("sid", sid.toString());
					intent.putExtra("mid", mid.toString());
					intent.setClass(StoreListActivity.this, StoreDetailActivity.class);
					startActivity(intent);
					
				}
			});

		 
		if (this.name != null) {
			textSearch.setText(this.name);
		}
	}
	@Override
	public void onRefresh() {
		pageIndex = 1;
		this.refreshData();		
	}
	@Override
	public void onLoadMore() {
		// pageIndex is advanced before the request, because refreshData reads it when it builds
		// the call; it goes back if that page does not come.
		pageIndex += 1;
		this.refreshData();

	}
	private void refreshData() {
		// The page asked for. A reply for another page than the one now wanted (a refresh or a
		// filter went back to page 1 since) is dropped.
		final int page = pageIndex;
		RestClient.queryStores(pageIndex,mid,name,cityName,new RestResult<List<StoreModel>>(){
			

			@Override
			public void onSuccess(ResponseEntity<List<StoreModel>> response) {
				// Both indicators stop whatever the status, so the list never stays loading.
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
				if (response.getStatus() ==0 && page == pageIndex) {
					// Page 1 replaces the list and scrolls to the top when the reply has rows; for
					// example, after page 3 had been shown, a refresh reply clears all three
					// pages' rows.
					if ( page == 1 ) {
						dianpumol.clear();
						dianpumol.addAll(response.getData());
						mAdapter.notifyDataSetChanged();
						if (response.getData().size() > 0) {
							mXListView.setSelection(0);
						}
					} else {
						dianpumol.addAll(response.getData());
						mAdapter.notifyDataSetChanged();
					}
				} else if (page == pageIndex) {
					// A non-zero status shows the server's detail text and leaves the list
					// unchanged; a later page is asked for again by the next load-more.
					UIHelper.showToast(StoreListActivity.this,response.getDetail());
					// Page 1 stays at 1; for example, a failed page 3 resets pageIndex to 2, so
					// the next load-more asks for 3 again.
					if (page > 1) {
						pageIndex--;
					}
				}					
				
			}

			@Override
			public void onFailure(String error) {
				// Only the request for the page still wanted steps back, so a late failure cannot
				// undo a refresh that happened in between.
				if (page == pageIndex && page > 1) {
					pageIndex--;
				}
				mXListView.stopRefresh();
				mXListView.stopLoadMore();
				UIHelper.showToast(StoreListActivity.this,"服务器错误");
				
			}
			
		});
		
	}
	/**
	 * Sets the city filter and restarts at page 1; the name filter is kept.
	 */
	public void refreshOrder(String name) {
		this.cityName = name;
		pageIndex = 1;
		mXListView.startRefresh();
	}
	private void refreshName(String name) {
		pageIndex=1;
		this.name =name;
		mXListView.startRefresh();			
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String name = intent.getStringExtra("name");
		if (name != null) {
			this.textSearch.setText(name);
			
			this.refreshName(name);
		}
		String cityName = intent.getStringExtra("cityName");
		if ( cityName != null ) {
			this.refreshOrder(cityName);
		}
	}
}
