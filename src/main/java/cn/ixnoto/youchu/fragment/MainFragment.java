/*
 * Builds a home screen with an ad carousel that advances on its own, two groups of three category
 * tiles, a promotion group, up to nine market tiles for the current city, and a product box panel
 * whose visibility depends on the user's role. The callbacks of three RestClient requests fill
 * adList, firstPage and marketList, and the click handlers read those fields later. The city comes
 * from SysApplication or from a Baidu LocationClient lookup (dingwei and then MyLocationListener),
 * which then loads the markets. onActivityCreated must look up the views before refreshData runs;
 * refreshData is called from onStart and onHiddenChanged. A single-thread scheduled executor asks
 * handler to turn the pager on the main thread, and onStop shuts the executor down.
 */
package cn.ixnoto.youchu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.Anticlockwis.Anticlockwise;
import cn.ixnoto.youchu.Expandable.SelectProductBoxCatalogActivity;
import cn.ixnoto.youchu.ItemDetailActivity;
import cn.ixnoto.youchu.ItemFilterActivity;
import cn.ixnoto.youchu.ItemImageDetailActivity;
import cn.ixnoto.youchu.ItemListActivity;
import cn.ixnoto.youchu.MarketMapActivity;
import cn.ixnoto.youchu.MyProductBoxActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SearchActivity;
import cn.ixnoto.youchu.SelectCityActivity;
import cn.ixnoto.youchu.StoreListActivity;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AdModel;
import cn.ixnoto.youchu.entity.model.ContainStandar;
import cn.ixnoto.youchu.entity.model.FirstPage;
import cn.ixnoto.youchu.entity.model.MarketModel;
import cn.ixnoto.youchu.entity.model.StandardDemo;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.utils.Utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the shared click handler for many tiles, which onClick tells apart by view id.
 */
public class MainFragment extends Fragment implements View.OnClickListener{
	private ViewPager mViewPager;
	private ViewPagerAdapter adapter;
	private LinearLayout dotContainer; 
	/**
	 * One ImageView per ad, where the index is both the position in adList and the pager page;
	 * getAdModel rebuilds the list on every successful response.
	 */
	private ArrayList<ImageView> images;
	/**
	 * Indicator views kept parallel to images, so a pager position indexes both lists.
	 */
	private ArrayList<View> dots; 
	private int[] imageIds ;
    /**
     * The page the pager should show. The executor thread and onPageSelected write it, and handler
     * reads it on the main thread.
     */
    private int currentItem;  
    /**
     * Replaced whenever ads load or the fragment starts; the previous executor is shut down first
     * so that only one timer advances the pager.
     */
    private ScheduledExecutorService scheduledExecutorService; 
    private RelativeLayout relativeLayout1,relativeLayout2,relativeLayout3,relativeLayout4,relativeLayout5,relativeLayout6,ret_mofent,mypackage;
    private Context context;
	private ImageView zhimage5,image6,zhimage7,zhimage8,zhimage9,zhimage10,zhimage11,zhimage12,imageExpand;
	private ImageView zhimage;
	private RelativeLayout tiaowei,xianshi,qianhuo,wuli;
	private RelativeLayout tiaowei1,tiaozhuanga1,addbao;
	private RelativeLayout tiaozhuanga6,tiaozhuanga7,tiaozhuanga5;
	private ImageView homePageClassification,erweima; //homePageClassification是首页最上边筛选的那个按钮,erweima是二维码按钮
	private Button buttonFirstProductBox;
	private LinearLayout layout,productboxContainer,goodsPackage,who;
	private LocationClient client;
	private TextView cityname,dili;
	/**
	 * A null or empty value means the city is unknown, which makes refreshData start a location
	 * lookup.
	 */
	private String cityName;
	private TextView ditu,t1,editText,text1,tetshang,textView2,text2,text22,text3,text33,textView4,t7,textview7,t8,jinkou,t9,yiliao,wukua,wukuaii,liukua,liukuai,qikua,qikuai,bakua,bakuai,jiukua,jiukuai,shukua,shukuai,bakuab,bakuabi,jiukuae,jiukuaif,shikuan,shikuaim;
	private TextView tz1,tz2,tz3;
	private LinearLayout goodsToHide;       //零售隐藏标签
	private TextView shikua,shikuai;
	private ImageView imageView1;
	private Anticlockwise mTimer;
	
	/**
	 * Null until the first successful ad response; onStart starts the carousel timer only once it
	 * is set.
	 */
	private List<AdModel> adList=null;

	/**
	 * Null until markets load. MyLocationListener adopts a located city only while this is null,
	 * so a city whose markets are already shown is not replaced by a later fix.
	 */
	private List<MarketModel> marketList=null;
	
	/**
	 * Null until the first page loads; showItemList does nothing while it is null, and a null
	 * value forces a refresh on start or when the fragment is shown.
	 */
	private FirstPage firstPage = null;
	
	/**
	 * The page whose dot is currently highlighted; reset to 0 when ads reload.
	 */
	private int oldPosition = 0;
	
	/**
	 * Whether the product box container is open; it starts collapsed and the imageExpand click
	 * toggles it.
	 */
	private boolean expand = false;


	
	/**
	 * Makes the first onStart refresh even when the app has not flagged "refreshMain"; each
	 * onStart clears it at the end.
	 */
	private boolean firstLoad = true;
	
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for Glide loads and toasts inside the asynchronous callbacks.
		this.context = this.getActivity();
		
		// The city is read from the application once here; later changes arrive through
		// refreshCityName or the location listener.
		this.cityName = SysApplication.getInstance().getCityName();

		return inflater.inflate(R.layout.fragment_one, null);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads only when the fragment becomes visible again, and only if the app asks for it or
		// the first page never loaded.
		if(hidden != true){
			if(SysApplication.getInstance().isNeedRefresh("refreshMain") || this.firstPage == null){
				this.refreshData();
			}
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//当viewpager加载完毕,开启线程
				if(this.adList != null){
				    if(scheduledExecutorService != null){
				    	scheduledExecutorService.shutdown();
				    }
				    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
				    scheduledExecutorService.scheduleWithFixedDelay(
				                            new ViewPagerTask(), 1, 2, 
				                            TimeUnit.SECONDS);  
				}
				// A location lookup that onStop broke off before a city was known runs again.
				if(this.client != null && (this.cityName == null || "".equals(this.cityName))) this.client.start();
				// Refreshes when the app flags "refreshMain", on the first start, or while the
				// first page has not loaded yet.
				if(SysApplication.getInstance().isNeedRefresh("refreshMain") || this.firstLoad || this.firstPage == null){
					this.refreshData();
				}			
		this.firstLoad = false;

	}
	
  /**
   * Asynchronous, and the results arrive in no fixed order. With no city a location lookup starts,
   * and its listener loads the markets later; with a known city the label is set and the markets
   * load at once. Ads, the first page and the product box panel refresh whatever the city.
   */
  private void refreshData(){

		if(this.cityName == null || "".equals(this.cityName)){
			this.dingwei();
		}else{
			this.dili.setText("("+this.cityName+")");
			this.getMarketList();
		}
		this.getAdModel();
	    this.getFirstPage();
	    this.refreshProductBox();
	  }
  /**
   * Public entry for setting the city from outside the fragment. A null city is still stored, so
   * the label and markets stay as they were and the next refreshData starts a location lookup.
   */
  public void refreshCityName(String city){
	  this.cityName = city;
	  if(this.cityName != null){
			this.dili.setText("("+this.cityName+")");
			this.getMarketList();
	  }
	  
  }
	
	@Override
	public void onStop() {
		super.onStop();
		if(this.scheduledExecutorService != null){
			this.scheduledExecutorService.shutdown();
		}
		// The location lookup stops too; onStart starts it again while no city is known.
		if(this.client != null) this.client.stop();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Looks up the text and image views through the activity; the first-page and market
		// callbacks write into these views.
		teitel();
		this.dili = (TextView) getActivity().findViewById(R.id.dili);

		zhimage =(ImageView) getActivity().findViewById(R.id.zhimage);
		this.images = new ArrayList<ImageView>();
	
		this.dots = new ArrayList<View>();
		
		// The adapter starts with an empty images list; pages appear once getAdModel fills the
		// list and notifies the adapter.
		this.mViewPager = (ViewPager) getView().findViewById(R.id.vp);
		
		this.adapter = new ViewPagerAdapter();  
		
		mViewPager.setAdapter(adapter);
		   
		buttonFirstProductBox = (Button)getView().findViewById(R.id.button_first_productbox);
		productboxContainer = (LinearLayout)getView().findViewById(R.id.productbox_container);
		imageExpand = (ImageView)getView().findViewById(R.id.expand_productbox);
		dotContainer = (LinearLayout) getView().findViewById(R.id.dot_container);
		zhimage5 = (ImageView) getView().findViewById(R.id.zhimage5);
		tiaowei = (RelativeLayout) getView().findViewById(R.id.ret_mopai2);
		tiaowei1 = (RelativeLayout) getView().findViewById(R.id.ret_mofen);
		homePageClassification =(ImageView) getView().findViewById(R.id.imageView1);
		tiaozhuanga1 = (RelativeLayout) getView().findViewById(R.id.ret_mopai3);
		layout = (LinearLayout) getView().findViewById(R.id.viewpager);
		addbao = (RelativeLayout)getActivity().findViewById(R.id.addbao);
		xianshi = (RelativeLayout) getView().findViewById(R.id.xianshi);
		qianhuo = (RelativeLayout) getView().findViewById(R.id.qianhuo);
		wuli = (RelativeLayout) getView().findViewById(R.id.wuli);
		goodsPackage = (LinearLayout) getView().findViewById(R.id.index_product_images_indicator);
		tiaozhuanga6 = (RelativeLayout) getView().findViewById(R.id.ret_mopai22);
		tiaozhuanga7 = (RelativeLayout) getView().findViewById(R.id.ret_mopai4);
		erweima = (ImageView) getView().findViewById(R.id.erweima);
		tz1 = (TextView) getView().findViewById(R.id.tiaozhuan1);
		tz2 = (TextView) getView().findViewById(R.id.tiaozhuan2);
		tz3 = (TextView) getView().findViewById(R.id.tiaozhuan3);

		
		this.cityname = (TextView) getView().findViewById(R.id.texet);  //城市
		// Uses the same id as goodsPackage, so both fields hold the same layout; refreshProductBox
		// sets its visibility again on each refresh.
		goodsToHide = (LinearLayout) getView().findViewById(R.id.index_product_images_indicator);
		
		mTimer = (Anticlockwise) getView().findViewById(R.id.id_timer);
		mTimer.initTime(5,0);
		mTimer.reStart();		
		cityname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SelectCityActivity.class);
				startActivity(intent);
			}
		});	
		ditu = (TextView) getView().findViewById(R.id.ditu);
		ditu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentmap = new Intent();
				intentmap.setClass(getActivity(), MarketMapActivity.class);
				// Passes the current city, which is still null while no city has been set or
				// located.
				intentmap.putExtra("cityName", MainFragment.this.cityName);
				startActivity(intentmap);
			}
		});
		
		
		relativeLayout1 = (RelativeLayout) getView().findViewById(R.id.wukuai);
		relativeLayout2 = (RelativeLayout) getView().findViewById(R.id.haibawa);
		relativeLayout3 = (RelativeLayout) getView().findViewById(R.id.qings);
		relativeLayout4 = (RelativeLayout) getView().findViewById(R.id.baijia);
		relativeLayout5 = (RelativeLayout) getView().findViewById(R.id.xinan);
		relativeLayout6 = (RelativeLayout) getView().findViewById(R.id.qingy);
		ret_mofent= (RelativeLayout) getView().findViewById(R.id.ret_mofent);
		// Each tag is the index in marketList of the market that tile shows; onClick reads it
		// back. Only these six tiles are clickable.
		relativeLayout1.setTag(0);
		relativeLayout2.setTag(1);
		relativeLayout3.setTag(2);
		relativeLayout4.setTag(3);
		relativeLayout5.setTag(4);
		relativeLayout6.setTag(5);
		
	    // The second row of market tiles, which getMarketList shows only when there are more than
	    // six markets.
	    who=(LinearLayout) getActivity().findViewById(R.id.wno);
	
		// These views all go to this fragment's onClick, which routes them by id.
		tz1.setOnClickListener(this);
		tiaozhuanga1.setOnClickListener(this);
		xianshi.setOnClickListener(this);
		qianhuo.setOnClickListener(this);
		layout.setOnClickListener(this);
		erweima.setOnClickListener(this);
		wuli.setOnClickListener(this);
		tiaozhuanga6.setOnClickListener(this);
		tiaozhuanga7.setOnClickListener(this);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		relativeLayout5.setOnClickListener(this);
		relativeLayout6.setOnClickListener(this);
		ret_mofent.setOnClickListener(this);
 		imageView1 = (ImageView) getView().findViewById(R.id.tianjia);
		
		//搜索跳转
 		editText=(TextView) getView().findViewById(R.id.sousuokuang);      //搜索框
		editText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});

		//从首页跳转到筛选
		homePageClassification.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent	intent = new Intent();
				intent.setClass(getActivity(), ItemFilterActivity.class);
				startActivity(intent);
			}
		});
		// Opens the item list without extras, so no category or promotion filter is passed; tz3
		// below does the same.
		tz2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainFragment.this.getActivity(), ItemListActivity.class);
				startActivity(intent);
			}
		});
		tz3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			Intent intent = new Intent();
				intent.setClass(MainFragment.this.getActivity(), ItemListActivity.class);
				
				startActivity(intent);
			}
		});

		tiaowei1.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Opens the first standard of the first category group.
				showItemList(0,0);
			}
		});
		
		mypackage = (RelativeLayout)getActivity().findViewById(R.id.mypackage);
		mypackage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Users who are not logged in are sent to login instead of their product boxes.
				if(SysApplication.getInstance().isLogin()){	
					Intent intent = new Intent();
					intent.setClass(getActivity(), MyProductBoxActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		tiaowei.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showItemList(0,1);
			}
		});	

		
		addbao.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SysApplication.getInstance().isLogin()){	
					Intent intent = new Intent();
					intent.setClass(getActivity(), SelectProductBoxCatalogActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
				}
			}
		});
		//捕获分页切换事件
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {  
		
			
			@Override
			public void onPageScrollStateChanged(int state) {   

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
               // dots and images are built together in getAdModel, so every pager position has a
               // dot.
               dots.get(oldPosition).setBackgroundResource(R.drawable.spot);
               dots.get(position).setBackgroundResource(R.drawable.spotelected);
               oldPosition=position;
               MainFragment.this.currentItem = position;  
			}
			
		});
		
		this.imageExpand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Switches the panel's visibility and the arrow icon together, so the arrow always
				// matches the panel.
				expand = !expand;
				MainFragment.this.productboxContainer.setVisibility(expand?View.VISIBLE:View.GONE);
				MainFragment.this.imageExpand.setImageResource(expand?R.drawable.arowigptn:R.drawable.arow_down);
				
			}
		});
		
		// The panel shows only when the current role is "normal" and getRole is not; for example,
		// "normal" and "normal" hides it, and any other current role hides it too.
		if("normal".equals(SysApplication.getInstance().getCurrentRole())){
			this.goodsToHide.setVisibility(View.VISIBLE);
			if("normal".equals(SysApplication.getInstance().getRole())){
				this.goodsToHide.setVisibility(View.GONE);
			}
		}else{
			this.goodsToHide.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The option set in dingwei repeats fixes every 5000 ms, so the client is stopped on the first
	 * non-null fix and only that one is used.
	 */
	private class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!= null){
				MainFragment.this.client.stop();
			       String city = location.getCity();
			        if(city!=null){
			        	if(MainFragment.this.marketList == null){
			        		 MainFragment.this.cityName = city;
			        	}
			        }
			        // Saves the city to the application, shows it and loads the markets, but only
			        // while no markets have loaded yet.
			        if(MainFragment.this.cityName!=null && MainFragment.this.marketList == null){
			        	SysApplication.getInstance().setCityName(MainFragment.this.cityName);
			          MainFragment.this.dili.setText("("+MainFragment.this.cityName+")");
			          getMarketList();
		
			        }
			       
			}
		}
	
	}

	/**
	 * Uses the ad ImageViews themselves as pages; the page count follows the size of images.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return MainFragment.this.images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * A reloaded ad list brings new ImageViews, so every page held is dropped and made again.
		 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the view as the page key, which isViewFromObject compares by identity;
			// destroyItem removes the view so it can be added again later.
			container.addView(MainFragment.this.images.get(position));
			return MainFragment.this.images.get(position);
		}
	}

	/**
	 * Runs on the executor thread. It moves currentItem forward with wrap-around (with 3 ads, 2
	 * becomes 0) and posts an empty message so the pager moves on the main thread. With no ads it
	 * does nothing.
	 */
	private class ViewPagerTask implements Runnable{  
        @Override  
        public void run() {  
            int count = images.size();
            if(count > 0){
                currentItem = (currentItem + 1)%count;  
                handler.obtainMessage().sendToTarget();      
            }
        }  
    }   
	
   /**
    * Created with the fragment on the main thread, so handleMessage runs there and may touch the
    * ViewPager.
    */
   private Handler handler = new Handler(){     	                        
        @Override  
        public void handleMessage(Message msg) {   
            mViewPager.setCurrentItem(currentItem);    
        }  
    };

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wuliu:
			showItemList(2,1);
			break;		
 
      case R.id.tiaozhuan1:
			Intent intent = new Intent();
			intent.setClass(getActivity(), ItemListActivity.class);
			startActivity(intent);
			break;
		// The first argument picks the group: 0 is the first category group, 1 is the second, and
		// 2 is the promotion list. The second argument is the tile's position in that group.
		case R.id.ret_mopai3:
			showItemList(0,2);
			break;
		case R.id.xianshi:
			showItemList(2,0);
			break;
		case R.id.qianhuo:
			showItemList(2,1);
			break;
		case R.id.wuli:
			showItemList(2,2);
			break;	
			//跳转到卖场的店铺列表
		case R.id.wukuai:	
		case R.id.haibawa:
		case R.id.qings:
		case R.id.baijia:
		case R.id.xinan:
		case R.id.qingy:
			// The tag set in onActivityCreated is the market's position in marketList. A tile with
			// no market there (markets not loaded yet, or fewer of them) does nothing.
			Integer tag = (Integer)v.getTag();
			if(marketList == null || tag >= marketList.size()) break;
			MarketModel market= marketList.get(tag);
			// The market id goes to the store list as a string extra named "mid".
			Integer mid = market.getMid();
			Intent intentitem = new Intent();
			intentitem.putExtra("mid", mid.toString());
			intentitem.setClass(this.getActivity(), StoreListActivity.class);
			startActivity(intentitem);
	         	break;
	    case R.id.ret_mofent:
	    	showItemList(1,2);
	    	break;
		case R.id.ret_mopai22:
			showItemList(1,0);
			break;
		case R.id.ret_mopai4:
			showItemList(1,1);
			break;

     	
		default:
			break;
		}
		
	}
	
	/**
	 * For levels 0 and 1, joins the chosen standard's category ids with commas (for example [3, 7,
	 * 12] gives "3,7,12") and opens the item list with type "1". An index past the group's list
	 * does nothing. Level 2 ignores the index and opens the promotion listing, and any other level
	 * does nothing.
	 */
	private void showItemList(int level,int index){
		if(this.firstPage==null) return;
		if(level == 0 || level == 1){
			ContainStandar standar = null;
			if(level == 0){
				standar = this.firstPage.getContain();
			}else{
				standar = this.firstPage.getContain1();
			}
			if(index<standar.getStanderds().size()){
				StandardDemo model = standar.getStanderds().get(index);
				// Starts empty so that the first id gets no leading comma; a standard with no
				// categories sends an empty string.
				String categoryId = "";
				for(int i=0;i<model.getCategory().size();i++){
					if(i>0){
						categoryId = categoryId +",";
					}
					categoryId = categoryId + model.getCategory().get(i).toString();
				}
				Intent intent = new Intent();
				intent.setClass(this.getActivity(), ItemListActivity.class);
				intent.putExtra("categoryId", categoryId);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		}else if(level == 2){
			Intent intent = new Intent();
			intent.setClass(this.getActivity(), ItemListActivity.class);
			intent.putExtra("promotion", "1");

			startActivity(intent);
		}
	}
	
	private void dingwei() {
		
          // Uses the fragment's view context, so this must run after the view exists; refreshData
          // is first reached from onStart. A lookup still running from an earlier call is stopped.
          if(client != null) client.stop();
          client = new LocationClient(this.getView().getContext());
          // The listener is registered before start so that no fix is missed.
          BDLocationListener listener = new MyLocationListener();
          
          client.registerLocationListener( listener );
          //定位初始化
          LocationClientOption option = new LocationClientOption();
          option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
          option.setCoorType("all");
          option.setOpenGps(true);
          // The listener reads the city from the fix, so address information is requested along
          // with coordinates.
          option.setIsNeedAddress(true);
          // Requests a fix every 5000 ms until the listener stops the client.
          option.setScanSpan(5000);
          // Replaces the "all" coordinate type set above, so "bd09ll" is the one used.
          option.setCoorType("bd09ll");
          client.setLocOption(option);
          client.start();
      }
	
  /**
   * Loads the content of the category tiles. On status 0 it stores firstPage first, which makes
   * the tiles clickable, then fills titles, descriptions and images. The callback indexes entries
   * 0 to 2 directly, so each group's standards and the third group's images must hold at least
   * three entries. A nonzero status shows the server's detail text, and a request failure shows a
   * generic server-error toast.
   */
  private void getFirstPage(){
	  RestResult<FirstPage> firstPageCallBack = new RestResult<FirstPage>(){

			@Override
			public void onSuccess(ResponseEntity<FirstPage> response) {
				if(response.getStatus() == 0){
					MainFragment.this.firstPage  = response.getData();
					t1.setText(firstPage.getContain().getTitle()+"");
					text1.setText(firstPage.getContain().getStanderds().get(0).getTitle()+"");
					tetshang.setText(firstPage.getContain().getStanderds().get(0).getDesc()+"");
					text2.setText(firstPage.getContain().getStanderds().get(1).getTitle()+"");
					text22.setText(firstPage.getContain().getStanderds().get(1).getDesc()+"");
					text3.setText(firstPage.getContain().getStanderds().get(2).getTitle()+"");
					text33.setText(firstPage.getContain().getStanderds().get(2).getDesc()+"");
					textView4.setText(firstPage.getContain1().getTitle()+"");
					t7.setText(firstPage.getContain1().getStanderds().get(0).getTitle()+"");
					textview7.setText(firstPage.getContain1().getStanderds().get(0).getDesc()+"");
					t9.setText(firstPage.getContain1().getStanderds().get(1).getTitle());
					yiliao.setText(firstPage.getContain1().getStanderds().get(1).getDesc());
					t8.setText(firstPage.getContain1().getStanderds().get(2).getTitle());
					jinkou.setText(firstPage.getContain1().getStanderds().get(2).getDesc());
					textView2.setText(firstPage.getContain2().getTitle());
					// The placeholder stays visible until Glide finishes loading, or in place of a
					// failed image.
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain2().getImageModels().get(0).getImg()).placeholder(R.drawable.youchuuu).into(zhimage7);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain2().getImageModels().get(1).getImg()).placeholder(R.drawable.youchuuu).into(zhimage8);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain2().getImageModels().get(2).getImg()).placeholder(R.drawable.youchuuu).into(zhimage9);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain().getStanderds().get(2).getImg()).placeholder(R.drawable.youchuuu).into(image6);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain().getStanderds().get(1).getImg()).placeholder(R.drawable.youchuuu).into(zhimage5);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain().getStanderds().get(0).getImg()).placeholder(R.drawable.youchuuu).into(zhimage);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain1().getStanderds().get(0).getImg()).placeholder(R.drawable.youchuuu).into(zhimage10);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain1().getStanderds().get(1).getImg()).placeholder(R.drawable.youchuuu).into(zhimage11);
					Glide.with(MainFragment.this.context).load(MainFragment.this.firstPage.getContain1().getStanderds().get(2).getImg()).placeholder(R.drawable.youchuuu).into(zhimage12);
				}else{
					UIHelper.showToast(MainFragment.this.context, response.getDetail());
				}				
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(MainFragment.this.context, "服务器错误");
				
			}
		 };
         RestClient.getFirstPage(firstPageCallBack);			  
	  
  }
  
  /**
   * Empties the dot container as soon as the request is sent, before any result.
   */
  private void getAdModel(){
	    this.dotContainer.removeAllViews();
	  RestResult<List<AdModel>> adModelCallBack =new RestResult<List<AdModel>>() {

		@Override
		public void onSuccess(ResponseEntity<List<AdModel>> response) {
			// On success it rebuilds images and dots in step, one pair per ad, and tags each image
			// with its index for adClickListener. It then resets both positions to 0, notifies the
			// adapter (getItemPosition makes it rebuild every page) and restarts the timer with a
			// 1 s delay and 5 s interval. A failed request changes nothing further.
			if(response.getStatus() == 0){			
				MainFragment.this.adList = response.getData();
				MainFragment.this.images.clear();
				MainFragment.this.dots.clear();
				for (int i = 0; i < MainFragment.this.adList.size(); i++) {
					AdModel adModel = MainFragment.this.adList.get(i);
					ImageView zhimageView = new ImageView(MainFragment.this.getActivity());
					zhimageView.setScaleType(ImageView.ScaleType.FIT_XY);
				   zhimageView.setBackgroundColor(Color.WHITE);
					
					Glide.with(MainFragment.this.context).load(adModel.getAdImg()).placeholder(R.drawable.youchuuu).into(zhimageView);  

					zhimageView.setTag(i);
					zhimageView.setOnClickListener(adClickListener);
					images.add(zhimageView);

				    View view = new View(MainFragment.this.getActivity());  
				    // Each dot is a 5 dp square with 2 dp margins on both sides, converted to
				    // pixels for this screen.
				    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.convertDIP2PX(MainFragment.this.getActivity(), 5), Utils.convertDIP2PX(MainFragment.this.getActivity(),5));  
				    params.leftMargin = Utils.convertDIP2PX(MainFragment.this.getActivity(),2);  
				    params.rightMargin = Utils.convertDIP2PX(MainFragment.this.getActivity(),2);  
				    
				    // The first dot starts highlighted to match page 0 and the oldPosition reset
				    // below.
				    if(i==0){
				    	view.setBackgroundResource(R.drawable.spotelected);	
				    }else{
				    	view.setBackgroundResource(R.drawable.spot);
				    }
				    
				    dotContainer.addView(view,params);
				    dots.add(view);
				}
				MainFragment.this.oldPosition = 0;
 				MainFragment.this.currentItem = 0;
 				MainFragment.this.adapter.notifyDataSetChanged();
				//当viewpager加载完毕,开启线程
			    if(scheduledExecutorService != null){
			    	scheduledExecutorService.shutdown();
			    }
			    scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();  
			    scheduledExecutorService.scheduleWithFixedDelay(
			                            new ViewPagerTask(), 1, 5, 
			                            TimeUnit.SECONDS);  
			}	
		}

		@Override
		public void onFailure(String error) {
			
		}
		  };
		  RestClient.getAdModel(adModelCallBack);
  } 
  
  /**
   * Reads the ad index from the view's tag and ignores indices outside adList. An ad with an item
   * id opens that item's detail; otherwise the ad's link opens in the image detail screen.
   */
  private View.OnClickListener adClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());
			if(index<0 || index>= MainFragment.this.adList.size()) return;
			AdModel admodel = MainFragment.this.adList.get(index);
			if(admodel.getItemId() != null){
				Intent intent = new Intent();
				intent.setClass(MainFragment.this.getActivity(),  ItemDetailActivity.class);
				intent.putExtra("id", admodel.getItemId().toString());
				MainFragment.this.getActivity().startActivity(intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(MainFragment.this.getActivity(),  ItemImageDetailActivity.class);
				intent.putExtra("url", admodel.getAdLink());
				MainFragment.this.getActivity().startActivity(intent);
			}
		}		
	};
  
/**
 * Queries the markets of cityName. On status 0 it fills the name and intro of up to nine tiles and
 * blanks the unused ones; with 4 markets, tiles 0 to 3 are filled, 4 to 8 are blank and the second
 * row is hidden. A failure leaves the tiles as they were.
 */
private void getMarketList(){
	  
	  
	  RestResult<List<MarketModel>> marketModelCallback = new RestResult<List<MarketModel>>(){

			@Override
			public void onSuccess(ResponseEntity<List<MarketModel>> response) {
				if(response.getStatus() == 0){
					
					// Stored before the tiles are filled; the tile clicks and MyLocationListener
					// both depend on this field becoming non-null.
					MainFragment.this.marketList= response.getData();
					//最多显示9个卖场
					if(MainFragment.this.marketList.size() > 0){
						wukua.setText(marketList.get(0).getMname());
						wukuaii.setText(marketList.get(0).getIntro());
					}else{
						wukua.setText("");
						wukuaii.setText("");
					}
					if(MainFragment.this.marketList.size() > 1){
						liukua.setText(marketList.get(1).getMname());
						liukuai.setText(marketList.get(1).getIntro());
					}else{
						liukua.setText("");
						liukuai.setText("");
					}
				if(MainFragment.this.marketList.size() > 2){
					qikua.setText(marketList.get(2).getMname());
					qikuai.setText(marketList.get(2).getIntro());
				}else{
					qikua.setText("");
					qikuai.setText("");
				}
				if(MainFragment.this.marketList.size() > 3){
					bakua.setText(marketList.get(3).getMname());
					bakuai.setText(marketList.get(3).getIntro());
				}else{
					bakua.setText("");
					bakuai.setText("");
				}
				if(MainFragment.this.marketList.size() > 4){
					jiukua.setText(marketList.get(4).getMname());
					jiukuai.setText(marketList.get(4).getIntro());
				}else{
					jiukua.setText("");
					jiukuai.setText("");
				}
				if(MainFragment.this.marketList.size() > 5){
					shukua.setText(marketList.get(5).getMname());
					shukuai.setText(marketList.get(5).getIntro());
				}else{
					shukua.setText("");
					shukuai.setText("");
				}
				if(MainFragment.this.marketList.size() > 6){
					bakuab.setText(marketList.get(6).getMname());
					bakuabi.setText(marketList.get(6).getIntro());
				}else{
					bakuab.setText("");
					bakuabi.setText("");
				}
				if(MainFragment.this.marketList.size() > 7){
					jiukuae.setText(marketList.get(7).getMname());
					jiukuaif.setText(marketList.get(7).getIntro());
				}else{
					jiukuae.setText("");
					jiukuaif.setText("");
				}
				if(MainFragment.this.marketList.size() > 8){
					shikuan.setText(marketList.get(8).getMname());
					shikuaim.setText(marketList.get(8).getIntro());
				}else{
					shikuan.setText("");
					shikuaim.setText("");
				}
				//卖场多于6个时显示第二行
				if(MainFragment.this.marketList.size()>6){
					who.setVisibility(View.VISIBLE);
					
				}else{
				    who.setVisibility(View.GONE);
				}
					
				}
			}
			@Override
			public void onFailure(String error) {
				
			}
	  };
	  RestClient.queryMarkets(cityName, marketModelCallback);
}

/**
 * Shows the product box panel only when the current role is "normal"; unlike onActivityCreated, it
 * does not check getRole.
 */
private void refreshProductBox(){
			 if("normal".equals(SysApplication.getInstance().getCurrentRole())){
				 this.goodsPackage.setVisibility(View.VISIBLE);
				    
			 }else{
				 this.goodsPackage.setVisibility(View.GONE);
			 }
}

/**
 * Looks up views through the activity instead of getView, so it must run after the activity holds
 * this fragment's layout. It sets zhimage5 as well, which onActivityCreated then sets again from
 * getView.
 */
private void teitel() {
	t1 = (TextView) this.getActivity().findViewById(R.id.textView1);
	text1 = (TextView) this.getActivity().findViewById(R.id.text1);
	tetshang = (TextView) this.getActivity().findViewById(R.id.tetshang);
	textView2 = (TextView) this.getActivity().findViewById(R.id.textView2);
	text2 = (TextView) this.getActivity().findViewById(R.id.text2);
	text22 = (TextView) this.getActivity().findViewById(R.id.text22);
	text3 = (TextView) this.getActivity().findViewById(R.id.text3);
	text33 = (TextView) this.getActivity().findViewById(R.id.text33);
	textView4 = (TextView) this.getActivity().findViewById(R.id.textView4);
	t7 = (TextView) this.getActivity().findViewById(R.id.t7);
	textview7 = (TextView) this.getActivity().findViewById(R.id.textview7);
	t8 = (TextView) this.getActivity().findViewById(R.id.t8);
	jinkou = (TextView) this.getActivity().findViewById(R.id.jinkou);
	t9 = (TextView) this.getActivity().findViewById(R.id.t9);
	yiliao = (TextView) this.getActivity().findViewById(R.id.yiliao);
	//卖场名称
	wukua=(TextView) this.getActivity().findViewById(R.id.wukua);
	liukua=(TextView) this.getActivity().findViewById(R.id.liukua);
	qikua=(TextView) this.getActivity().findViewById(R.id.qikua);
	bakua=(TextView) this.getActivity().findViewById(R.id.bakua);
	jiukua=(TextView) this.getActivity().findViewById(R.id.jiukua);
	shukua=(TextView) this.getActivity().findViewById(R.id.shikua);
	//卖场简介
	wukuaii=(TextView) this.getActivity().findViewById(R.id.wukuaii);
	liukuai=(TextView) this.getActivity().findViewById(R.id.liukuai);
	qikuai=(TextView) this.getActivity().findViewById(R.id.qikuai);
	bakuai=(TextView) this.getActivity().findViewById(R.id.bakuai);
	jiukuai=(TextView) this.getActivity().findViewById(R.id.jiukuai);
	shukuai=(TextView) this.getActivity().findViewById(R.id.shikuai);
	bakuab=(TextView) this.getActivity().findViewById(R.id.bakuab);
	bakuabi=(TextView) this.getActivity().findViewById(R.id.bakuaic);
	jiukuae=(TextView) this.getActivity().findViewById(R.id.jiukuae);
	jiukuaif=(TextView) this.getActivity().findViewById(R.id.jiukuaif);
	shikuan=(TextView) this.getActivity().findViewById(R.id.shikuan);
	shikuaim=(TextView) this.getActivity().findViewById(R.id.shikuaim);
	zhimage5=(ImageView) this.getActivity().findViewById(R.id.zhimage5);
	image6=(ImageView) this.getActivity().findViewById(R.id.image6);
	zhimage7=(ImageView) this.getActivity().findViewById(R.id.zhimage7);
	zhimage8=(ImageView) this.getActivity().findViewById(R.id.zhimage8);
	zhimage9=(ImageView) this.getActivity().findViewById(R.id.zhimage9);
	zhimage10=(ImageView) this.getActivity().findViewById(R.id.zhimage10);
	zhimage11=(ImageView) this.getActivity().findViewById(R.id.zhimage11);
	zhimage12=(ImageView) this.getActivity().findViewById(R.id.zhimage12);
}



}
