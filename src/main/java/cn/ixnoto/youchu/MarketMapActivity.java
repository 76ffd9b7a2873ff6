/*
 * Shows a map of the markets in the city named by the starting intent, together with the device's
 * own position. onCreate sets the zoom, sets up the location client and asks the server for the
 * city's markets. Each market becomes a marker with a drawn 320x180 icon, and its model is stored
 * on the marker so that a tap opens the booth screen with the market's mid. The location client
 * and the location layer run between onStart and onStop, while the map view follows onResume,
 * onPause and onDestroy. The first location fix pans the map to the user once.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.MarketModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MarketMapActivity extends Activity {
	private MapView mapView;
	private BaiduMap mBaiduMap;
	private ImageView goBack;
	private ImageView menu;
	/**
	 * Stays true until the first location fix arrives; the listener then clears it, so the camera
	 * animates to the user only once and later fixes only move the location dot.
	 */
	private boolean isFirstIn = true;
	public static double mLatitude;
	public static double mlongtitude;
	private LocationClient mLocationClient;
	private MyLocationListener mMyLocationListener;
	private String cityName = "";
	/**
	 * Scale of this screen against a 720x1280 reference, taking the smaller axis; it is used only
	 * to size the marker title text.
	 */
	private float RATIO;
	/**
	 * Base text size in pixels before it is scaled by RATIO.
	 */
	private static final int FONT_SIZE = 20;
	private static final int TITLE_FONT_SIZE = 25;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, so this call
		// has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baidu_map);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Example: a 1080x2340 screen gives 1.5 and about 1.83, so RATIO is 1.5 and the width sets
		// the scale.
		float ratioWidth = screenWidth / 720.0f;
		float ratioHeight = screenHeight / 1280.0f;
		RATIO = Math.min(ratioWidth, ratioHeight);
		// The city name read here is the filter that initMarkes sends to the server.
		cityName = this.getIntent().getExtras().getString("cityName");
		// initView must run before initMarkes, because initMarkes registers its click listener on
		// mBaiduMap, which initView assigns.
		initView(); // 初始化mapView
		initLocation();// 设置定位相关信息
		initMarkes(); // 点击Marke 跳转到市场里面去

		// 返回按钮
		goBack = (ImageView) findViewById(R.id.imag01);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MarketMapActivity.this.finish();
			}
		});

		// 菜单按钮
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(MarketMapActivity.this);
			}
		});
	}

	/**
	 * 初始化Markers
	 */
	private void initMarkes() {
		// The query is asynchronous, and markers are added only when the status is 0; any other
		// status or a failure leaves the map without markers.
		RestClient.queryMarkets(cityName,
				new RestResult<List<MarketModel>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<MarketModel>> response) {
						if (response.getStatus() == 0) {
							addOVerlays(response.getData());
						}
					}

					@Override
					public void onFailure(String error) {
					}
				});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Reads back the model that addOVerlays stored under "info" and passes its mid as
				// a string extra named "mid"; returning true marks the click as handled.
				MarketModel marketModel = (MarketModel) marker.getExtraInfo()
						.get("info");
				Intent intent = new Intent();
				intent.setClass(MarketMapActivity.this,
						MarketBoothActivity.class);
				intent.putExtra("mid", marketModel.getMid().toString());
				startActivity(intent);
				return true;
			}
		});
	}

	/**
	 * 定位相关信息，
	 */
	private void initLocation() {
		// 初始化定位
		mLocationClient = new LocationClient(this);// 声明LocationClient类
		mMyLocationListener = new MyLocationListener();
		mLocationClient.registerLocationListener(mMyLocationListener);
		// 设置相关信息
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		// A 1000 ms scan span makes the client deliver a new fix about every second while it is
		// started, and each fix updates the location dot.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);

	}

	/**
	 * 初始化MapView，设置地图默认缩放级别
	 */
	private void initView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		// 获取BaiduMap 的实例
		mBaiduMap = mapView.getMap();
		// 设置地图放大级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.setMapStatus(msu);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 地图活动
		mapView.onResume();
	}

	@Override
	protected void onStart() {
		// Pairs with onStop, so location updates run only while the screen is visible.
		super.onStart();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 开始定位
		mLocationClient.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 地图暂停
		mapView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		// 关闭定位
		mLocationClient.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 地图活动销毁
		mapView.onDestroy();
		
	}

	/**
	 * 添加Marker
	 * 
	 **/
	private void addOVerlays(List<MarketModel> infos) {
		// Removes every existing overlay first, so a repeated call does not stack duplicate
		// markers.
		mBaiduMap.clear();
		LatLng latLng = null;
		Marker marker = null;
		OverlayOptions options;

		// Each market gets a marker at its coordinates with its own drawn icon at z-index 5; the
		// model goes into a Bundle under "info", which requires MarketModel to be Serializable,
		// for the click listener to read.
		for (MarketModel info : infos) {
			// 经纬度
			latLng = new LatLng(info.getLatitude(), info.getLongitude());
			// 图标
			BitmapDescriptor mMarke = BitmapDescriptorFactory
					.fromBitmap(markerBitmap(info));
			options = new MarkerOptions().position(latLng).icon(mMarke)
					.zIndex(5);
			marker = (Marker) mBaiduMap.addOverlay(options);
			Bundle arg = new Bundle();
			arg.putSerializable("info", info);
			marker.setExtraInfo(arg);
		}

		// 没有市场时不移动地图
		if (latLng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.setMapStatus(msu);
		}
	}

	/**
	 * 生成本地图标
	 */

	private Bitmap markerBitmap(MarketModel marketModel) {
		// The icon is a 320x180 canvas with the background stretched over all of it, a logo in the
		// 100x100 square at (20,20), and the name in a 190 px column from x=130 to the right edge.
		String title = marketModel.getMname();
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.mapg);
		Bitmap bmpLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.building);
		Bitmap newb = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newb);
		canvas.drawColor(Color.TRANSPARENT);
		Paint paintText = new Paint();
		paintText.setColor(Color.WHITE);
		canvas.drawBitmap(bmp, null, new Rect(0, 0, 320, 180), paintText);
		canvas.drawBitmap(bmpLogo, null, new Rect(20, 20, 120, 120), paintText);
		// Example: with RATIO 1.5, the text size is round(20 * 1.5) = 30 px.
		int titleFontSize = Math.round(FONT_SIZE * RATIO);
		int titleFontSize1 = Math.round(TITLE_FONT_SIZE * RATIO);
		paintText.setTextSize(titleFontSize);
		paintText.setFakeBoldText(true);
		paintText.setAntiAlias(true);
		float[] widths = new float[title.length()];
		paintText.getTextWidths(title, widths);
		float titleWidth = 0;
		for (float w : widths) {
			titleWidth = titleWidth + w;
		}
		float reTitleWidth = 320f - titleWidth;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(titleFontSize);
		// The name wraps inside 190 px and each line is centred; a long name continues onto
		// further lines below.
		StaticLayout layout = new StaticLayout(title, textPaint, 190,
				Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, true);
		// Moves the origin so that the layout's (0,0) lands at (130,20), just right of the logo,
		// which ends at x=120.
		canvas.translate(130.0f, 20);
		layout.draw(canvas);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newb;
	}

	/**
	 * 设置地图居中
	 */
	private void centerToMyLocation() {
		// Animates to the coordinates held in the two static fields.
		LatLng latLng = new LatLng(mLatitude, mlongtitude);
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(msu);

	}

	private class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores updates with no location or after the map view is gone.
			if (location == null || mapView == null)
				return;
			// The fix's radius sets the accuracy circle, and the heading is a constant.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix moves the camera, so a user who pans away is not pulled back each
			// second.
			if (isFirstIn) {
				isFirstIn = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				
			}
		}
	}
}
