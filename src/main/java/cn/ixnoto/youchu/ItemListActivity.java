/*
 * Shows items in an ItemListFragment with four sort tabs, a search box and a filter button.
 * onCreate reads the category id from the Intent and reuses any fragment already in R.id.contentf;
 * otherwise getData creates one and seeds it with the name and filter extras. Tab clicks recolor
 * the tabs and call selectTab, which changes the fragment's order. ItemFilterActivity returns its
 * choices by relaunching this screen, and when this screen is already running that Intent arrives
 * in onNewIntent and updates the existing fragment.
 */
package cn.ixnoto.youchu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.fragment.ItemListFragment;
import cn.ixnoto.youchu.utils.DSLTHIntaface;
import cn.ixnoto.youchu.utils.UIHelper;

public class ItemListActivity extends FragmentActivity implements View.OnClickListener, DSLTHIntaface.onLoginClick {

	private RelativeLayout tab1, tab2, tab3, tab4;
	private TextView textSearch;//搜索框
	private ImageView img01, img02, img03, img04,imge2;
	private TextView tt1, tt2, tt3, tt4;
	private ImageView text_saixuan;
	private ImageView imageView;
	private FragmentManager manager;
	
	private ItemListFragment listFragment = null;
	
	/**
	 * Category id from the categoryId extra, handed to a newly created fragment through setCids.
	 */
	private String cid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangyou);
		
		// Null when the launching Intent carries no categoryId.
		cid = getIntent().getStringExtra("categoryId");
		
		manager = getSupportFragmentManager();
		// A recreated screen keeps its list, which keeps the filters it had.
		listFragment = (ItemListFragment) manager.findFragmentById(R.id.contentf);
		// initView must run before getData, because getData writes the name into textSearch.
		initView();
		getData();
	}

	private void initView() {

		tab1 = (RelativeLayout) findViewById(R.id.tab1);
		tab2 = (RelativeLayout) findViewById(R.id.tab2);
		tab3 = (RelativeLayout) findViewById(R.id.tab3);
		tab4 = (RelativeLayout) findViewById(R.id.tab4);
		img01 = (ImageView) findViewById(R.id.img01);
		img02 = (ImageView) findViewById(R.id.img02);
		img03 = (ImageView) findViewById(R.id.img03);
		img04 = (ImageView) findViewById(R.id.img04);
		tt1 = (TextView) findViewById(R.id.tt1);
		tt2 = (TextView) findViewById(R.id.tt2);
		tt3 = (TextView) findViewById(R.id.tt3);
		tt4 = (TextView) findViewById(R.id.tt4);
		text_saixuan = (ImageView) findViewById(R.id.saixuan);
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		textSearch=(TextView) findViewById(R.id.text_search);
		textSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(ItemListActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		img01.setOnClickListener(this);
		img02.setOnClickListener(this);
		img03.setOnClickListener(this);
		img04.setOnClickListener(this);
		tt1.setOnClickListener(this);
		tt2.setOnClickListener(this);
		tt3.setOnClickListener(this);
		tt4.setOnClickListener(this);
		// Opens the filter screen on top of this one; its submit brings the choice back through
		// onNewIntent.
		text_saixuan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ItemListActivity.this, ItemFilterActivity.class);
				startActivity(intent);
			}
		});
		imge2 = (ImageView) findViewById(R.id.imge);
		imge2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(ItemListActivity.this);	
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each tab is three views (container, icon and label) sharing one case. The chosen tab
		// gets the red label and its highlighted drawable, and the other three get black labels
		// and plain drawables.
		switch (v.getId()) {
		case R.id.tab1:
		case R.id.img01:
		case R.id.tt1:
			selectTab(1);
			img01.setImageResource(R.drawable.huoed);
			img02.setImageResource(R.drawable.topui);
			img03.setImageResource(R.drawable.priceui);
			img04.setImageResource(R.drawable.timeui);
			tt1.setTextColor(Color.parseColor("#f03c3a"));
			tt2.setTextColor(Color.parseColor("#000000"));
			tt3.setTextColor(Color.parseColor("#000000"));
			tt4.setTextColor(Color.parseColor("#000000"));
			break;
		case R.id.tab2:
		case R.id.img02:
		case R.id.tt2:
			selectTab(2);
			tt1.setTextColor(Color.parseColor("#000000"));
			tt2.setTextColor(Color.parseColor("#f03c3a"));
			tt3.setTextColor(Color.parseColor("#000000"));
			tt4.setTextColor(Color.parseColor("#000000"));
			img02.setImageResource(R.drawable.toped);
			img01.setImageResource(R.drawable.huoui);
			img03.setImageResource(R.drawable.priceui);
			img04.setImageResource(R.drawable.timeui);
			break;
		case R.id.tab3:
		case R.id.img03:
		case R.id.tt3:
			selectTab(3);
			tt1.setTextColor(Color.parseColor("#000000"));
			tt2.setTextColor(Color.parseColor("#000000"));
			tt3.setTextColor(Color.parseColor("#f03c3a"));
			tt4.setTextColor(Color.parseColor("#000000"));
			img03.setImageResource(R.drawable.priceed);
			img02.setImageResource(R.drawable.topui);
			img01.setImageResource(R.drawable.huoui);
			img04.setImageResource(R.drawable.timeui);
			break;
		case R.id.tab4:
		case R.id.img04:
		case R.id.tt4:
			selectTab(4);
			img04.setImageResource(R.drawable.timeed);
			img01.setImageResource(R.drawable.huoui);
			img02.setImageResource(R.drawable.topui);
			img03.setImageResource(R.drawable.priceui);
			tt1.setTextColor(Color.parseColor("#000000"));
			tt2.setTextColor(Color.parseColor("#000000"));
			tt3.setTextColor(Color.parseColor("#000000"));
			tt4.setTextColor(Color.parseColor("#f03c3a"));
			break;
		default:
			break;
		}
	}

	/**
	 * Maps tab 1 to a null order (default) and tabs 2–4 to orders 1–3. listFragment must already exist;
	 * getData creates it during onCreate.
	 */
	public void selectTab(int num){
		switch (num) {
		case 1:
			listFragment.refreshOrder(null);
			break;

		case 2:
			listFragment.refreshOrder(1);
			break;
			
		case 3:
			listFragment.refreshOrder(2);
			break;
			
		case 4:
			listFragment.refreshOrder(3);
			break;
		}	
	}
	
	private void getData() {
		String name = getIntent().getStringExtra("name");
		if(name != null){
			textSearch.setText(name);
		}
		
		FragmentTransaction transaction = manager.beginTransaction();
		
		// Only a fresh fragment is seeded; a reused one keeps its own state.
		if (listFragment == null) {
			listFragment = new ItemListFragment();
			listFragment.setCids(cid);
			
			Intent intent = getIntent();
			String brandId = intent.getStringExtra("bid");
			String cids = intent.getStringExtra("cid");
			String minPrice = intent.getStringExtra("minPrice");
			String maxPrice = intent.getStringExtra("maxPrice");
			String minumber = intent.getStringExtra("minumber");
			// The ...Value setters are used here, before the fragment is added; getIntentData
			// later uses refreshParam and refreshName on the attached fragment.
			if(brandId != null || cids != null || minPrice != null || maxPrice != null || minumber != null ){
				listFragment.refreshParamValue(brandId ,cids ,minumber ,minPrice ,maxPrice);
			}
			if(name != null){
				listFragment.refreshNameValue(name);
			}
		
			
			transaction.add(R.id.contentf, listFragment);
		}
		
		transaction.commit();
	}

	@Override
	public void onLogin(int num) {
		selectTab(num);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// getIntent keeps returning the original launch Intent because setIntent is not called, so
		// the new extras are read from the parameter.
		super.onNewIntent(intent);
		getIntentData(intent);
	}
	
	/**
	 * Filters and name from a later Intent update the live fragment. categoryId is not read again,
	 * so cid keeps its first value.
	 */
	private void getIntentData(Intent intent) {
		String brandId = intent.getStringExtra("bid");
		String cids = intent.getStringExtra("cid");
		String minPrice = intent.getStringExtra("minPrice");
		String maxPrice = intent.getStringExtra("maxPrice");
		String minumber = intent.getStringExtra("minumber");
		
		// Skipped when the Intent carries none of the filter extras, so a plain relaunch leaves
		// the current filters alone.
		if(brandId != null || cids != null || minPrice != null || maxPrice != null || minumber != null ){
			listFragment.refreshParam(brandId ,cids ,minumber ,minPrice ,maxPrice);
		}
		
		String name = intent.getStringExtra("name");
		if(name != null){
			textSearch.setText(name);
			listFragment.refreshName(name);
		}
	}
}
