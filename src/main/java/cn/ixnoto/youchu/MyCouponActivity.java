/*
 * Lists the user's coupons in three tabs, unused, expired and used, inside a pull-to-refresh paged
 * list. The tab index plus one is the type that both the adapter and the server receive. Refresh
 * starts again from page 1 and load-more moves to the next page. getData remembers the tab and
 * page it asked for, so late replies are ignored and a failed page is rolled back. getCount writes
 * the three counts into the tab labels once, when the screen is created.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.MyCouponItemAdapter;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.entity.model.NumberModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MyCouponActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {
	private ImageView goBack;
	private ImageView menu;
	private RelativeLayout containerCouponNotuseed;
	private RelativeLayout containerCouponExpired;
	private RelativeLayout containerCouponUsed;
	private TextView couponNotuseed;
	private TextView couponExpired;
	private TextView couponUsed;
	private ImageView imageCouponNotuseed;
	private ImageView imageCouponExpired;
	private ImageView imageCouponUsed;

	private XListView mXListView;
	private MyCouponItemAdapter mAdapter;
	private List<CouponModel> couponList;
	/**
	 * The selected tab's label is red and the other labels are grey.
	 */
	private int colorTextSelect = Color.rgb(241, 59, 58);
	private int colorTextNormal = Color.rgb(153, 153, 153);
	/**
	 * Starts at -1 so that the first selectTab(0) counts as a change and loads the list.
	 */
	private int currentIndex = -1;
	/**
	 * One-based page number, kept in step with the rows held in couponList.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_coupon);

		// 优惠券
		containerCouponNotuseed = (RelativeLayout) findViewById(R.id.container_coupon_notuseed);
		containerCouponExpired = (RelativeLayout) findViewById(R.id.container_coupon_expired);
		containerCouponUsed = (RelativeLayout) findViewById(R.id.container_coupon_used);
		couponNotuseed = (TextView) findViewById(R.id.coupon_notuseed);
		couponExpired = (TextView) findViewById(R.id.coupon_expired);
		couponUsed = (TextView) findViewById(R.id.coupon_used);
		imageCouponNotuseed = (ImageView) findViewById(R.id.image_coupon_notuseed);
		imageCouponExpired = (ImageView) findViewById(R.id.image_coupon_expired);
		imageCouponUsed = (ImageView) findViewById(R.id.image_coupon_used);

		containerCouponNotuseed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(0);
			}
		});

		containerCouponExpired.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});

		containerCouponUsed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});

		// 返回
		goBack = (ImageView) findViewById(R.id.image_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCouponActivity.this.finish();
			}
		});

		// 菜单
		menu = (ImageView) findViewById(R.id.image_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(MyCouponActivity.this);
			}
		});

		// 列表
		couponList = new ArrayList<CouponModel>();
		mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new MyCouponItemAdapter(this, couponList);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);

		// Selecting the first tab starts the list load, while getCount fills the tab labels
		// independently.
		selectTab(0);
		getCount();
	}

	private void selectTab(int index) {
		// A tap on the current tab is ignored, so it neither resets the page nor reloads.
		if (currentIndex != index) {
			currentIndex = index;
			// Tab 0 becomes type 1, tab 1 type 2 and tab 2 type 3, matching the type getData
			// sends.
			mAdapter.setCurrentType(currentIndex + 1);
			couponExpired.setTextColor(colorTextNormal);
			couponNotuseed.setTextColor(colorTextNormal);
			couponUsed.setTextColor(colorTextNormal);
			imageCouponExpired.setVisibility(View.GONE);
			imageCouponNotuseed.setVisibility(View.GONE);
			imageCouponUsed.setVisibility(View.GONE);

			switch (index) {
			case 0:
				couponNotuseed.setTextColor(colorTextSelect);
				imageCouponNotuseed.setVisibility(View.VISIBLE);
				break;
			case 1:
				couponExpired.setTextColor(colorTextSelect);
				imageCouponExpired.setVisibility(View.VISIBLE);
				break;
			case 2:
				couponUsed.setTextColor(colorTextSelect);
				imageCouponUsed.setVisibility(View.VISIBLE);
				break;
			}

			mXListView.startRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request; if the request fails, getData moves it back.
		pageIndex++;
		getData();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	private void getData() {
		// The type and page are read when the request is built, so they reflect the tab shown at
		// that moment; a reply that comes after either has changed is dropped.
		final int index = currentIndex, page = pageIndex;
		// The user id from the application object goes with the type and page, for example the
		// used tab on page 2 sends "3" and "2".
		RestClient.myCoupon(SysApplication.getInstance().getUserId_2(),
				Integer.toString(index + 1),
				Integer.toString(page),
				new RestResult<List<CouponModel>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<CouponModel>> response) {
						if (index != currentIndex || page != pageIndex) {
							return;
						}
						if (response.getStatus() == 0) {
							// Page 1 means a refresh, so the old rows are dropped before the new
							// ones are added.
							if (pageIndex == 1) {
								couponList.clear();
							}
							couponList.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} else {
							UIHelper.showToast(MyCouponActivity.this,
									response.getDetail());
							// A failed load-more is asked for again by the next one.
							pageIndex = Math.max(1, page - 1);
						}
						// Both stop calls run on every outcome of a current reply, so the pull
						// header or load footer always stops.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						if (index != currentIndex || page != pageIndex) {
							return;
						}
						UIHelper.showToast(MyCouponActivity.this, "服务器错误");
						// Example: a failed page 4 resets the page to 3, so the next load-more
						// retries page 4; the page never drops below 1.
						pageIndex = Math.max(1, page - 1);
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});
	}

	private void getCount() {
		// The counts are fetched only from onCreate, so the labels keep their first values while
		// the screen stays open.
		RestClient.getMyRecordCount(Integer.toString(Config.MY_RECORD_COUPON),
				new RestResult<NumberModel>() {
					@Override
					public void onSuccess(ResponseEntity<NumberModel> response) {
						if (response.getStatus() == 0) {
							// Each label joins its fixed text with the server's count, for example
							// "未使用(2)".
							couponNotuseed.setText(String.format("未使用(%d)",
									response.getData().getNotUsed()));
							couponExpired.setText(String.format("已过期(%d)",
									response.getData().getOverTime()));
							couponUsed.setText(String.format("已使用(%d)",
									response.getData().getIsUsed()));
						} else {
							UIHelper.showToast(MyCouponActivity.this,
									response.getDetail());
						}
					}

					@Override
					public void onFailure(String error) {
						UIHelper.showToast(MyCouponActivity.this, "服务器错误");
					}
				});
	}
}
