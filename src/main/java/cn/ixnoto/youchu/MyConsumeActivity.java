/*
 * Shows the user's balance and two tabbed, paged lists of finance records: top-ups on tab 0 and
 * usage on tab 1. The tab index plus one is the type sent to both the adapter and the server. A
 * pull-to-refresh sets the page to 1 and load-more moves it forward. getData remembers the tab and
 * page it asked for and drops replies that no longer match, so a page-1 reply replaces the list
 * and a later page appends to it. getCount fills the tab labels and the balance, and onStart
 * reloads everything when the app-wide flag for consumption data is set.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.MyConsumeItemAdapter;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.NumberModel;
import cn.ixnoto.youchu.entity.model.UcookbFinanceRecord;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class MyConsumeActivity extends Activity implements
		IXListViewRefreshListener, IXListViewLoadMore {
	private ImageView goBack;
	private ImageView menu;
	private TextView textBalance;
	private Button buttonPay;
	private RelativeLayout containerConsumePay;
	private RelativeLayout containerConsumeUsed;
	private TextView consumePay;
	private TextView consumeUsed;
	private ImageView imageConsumePay;
	private ImageView imageConsumeUsed;

	private XListView mXListView;
	private MyConsumeItemAdapter mAdapter;
	private List<UcookbFinanceRecord> consumeList;
	/**
	 * Red text marks the selected tab and grey text marks the other one.
	 */
	private int colorTextSelect = Color.rgb(241, 59, 58);
	private int colorTextNormal = Color.rgb(153, 153, 153);
	/**
	 * Starts at -1 so that the first selectTab(0) passes its changed-tab check and loads the list.
	 */
	private int currentIndex = -1;
	/**
	 * One-based page number: refresh resets it, load-more increments it, and a failed request
	 * rolls it back.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_consume);

		// 消费记录
		containerConsumePay = (RelativeLayout) findViewById(R.id.container_consume_pay);
		containerConsumeUsed = (RelativeLayout) findViewById(R.id.container_consume_used);
		textBalance = (TextView) findViewById(R.id.text_balance);
		consumePay = (TextView) findViewById(R.id.consume_pay);
		consumeUsed = (TextView) findViewById(R.id.consume_used);
		imageConsumePay = (ImageView) findViewById(R.id.image_consume_pay);
		imageConsumeUsed = (ImageView) findViewById(R.id.image_consume_used);

		// 充值
		buttonPay = (Button) findViewById(R.id.button_pay);
		// Opens the top-up screen; the balance here updates on return only if onStart finds the
		// refresh flag set.
		buttonPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyConsumeActivity.this,
						PayUcookbActivity.class);
				MyConsumeActivity.this.startActivity(intent);
			}
		});

		containerConsumePay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(0);
			}
		});

		containerConsumeUsed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});

		// 返回
		goBack = (ImageView) findViewById(R.id.image_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyConsumeActivity.this.finish();
			}
		});

		// 菜单
		menu = (ImageView) findViewById(R.id.image_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(MyConsumeActivity.this);
			}
		});

		// 列表
		consumeList = new ArrayList<UcookbFinanceRecord>();
		mXListView = (XListView) findViewById(R.id.list);
		mAdapter = new MyConsumeItemAdapter(this, consumeList);
		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);

		// Selecting the first tab also starts the list refresh, while getCount loads the counts
		// and the balance separately.
		selectTab(0);
		getCount();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the flag is set, both the tab counts with the balance and the current tab's list
		// are reloaded.
		if (SysApplication.getInstance().isNeedRefresh(Config.REFRESH_CONSUME)) {
			getCount();
			mXListView.startRefresh();
		}
	}

	private void selectTab(int index) {
		// Tapping the tab that is already shown does nothing and does not reload.
		if (currentIndex != index) {
			currentIndex = index;
			// Tab 0 maps to type 1 and tab 1 to type 2, the same values getData sends.
			mAdapter.setCurrentType(currentIndex + 1);
			consumeUsed.setTextColor(colorTextNormal);
			consumePay.setTextColor(colorTextNormal);
			imageConsumeUsed.setVisibility(View.GONE);
			imageConsumePay.setVisibility(View.GONE);

			switch (index) {
			case 0:
				consumePay.setTextColor(colorTextSelect);
				imageConsumePay.setVisibility(View.VISIBLE);
				break;
			case 1:
				consumeUsed.setTextColor(colorTextSelect);
				imageConsumeUsed.setVisibility(View.VISIBLE);
				break;
			}

			mXListView.startRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// The page moves forward before the request is made; if the request fails, getData steps
		// it back.
		pageIndex++;
		getData();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getData();
	}

	private void getData() {
		// The tab and page of this request: a reply that comes after either has changed is dropped.
		final int index = currentIndex, page = pageIndex;
		// Example: the usage tab on its third page sends "2" and "3".
		RestClient.myConsume(Integer.toString(index + 1),
				Integer.toString(page),
				new RestResult<List<UcookbFinanceRecord>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<UcookbFinanceRecord>> response) {
						if (index != currentIndex || page != pageIndex) {
							return;
						}
						if (response.getStatus() == 0) {
							// A current reply for page 1 is a refresh, so it replaces the old rows
							// instead of appending to them.
							if (pageIndex == 1) {
								consumeList.clear();
							}
							consumeList.addAll(response.getData());
							mAdapter.notifyDataSetChanged();
						} else {
							UIHelper.showToast(MyConsumeActivity.this,
									response.getDetail());
							// A failed load-more is asked for again by the next one.
							pageIndex = Math.max(1, page - 1);
						}
						// Both stop calls run on every outcome of a current reply, so whichever
						// indicator was started always stops.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						if (index != currentIndex || page != pageIndex) {
							return;
						}
						UIHelper.showToast(MyConsumeActivity.this, "服务器错误");
						// Example: a failed page 3 sets the page back to 2, so the next load-more
						// asks for page 3 again; a failed page 1 stays at 1.
						pageIndex = Math.max(1, page - 1);
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}
				});
	}

	private void getCount() {
		// The count request and the balance request are sent one after the other without waiting,
		// and either one can finish first.
		RestClient.getMyRecordCount(Integer.toString(Config.MY_RECORD_UCOOKB),
				new RestResult<NumberModel>() {
					@Override
					public void onSuccess(ResponseEntity<NumberModel> response) {
						if (response.getStatus() == 0) {
							// The tab labels show the server's counts, for example "充值记录(5)".
							consumePay.setText(String.format("充值记录(%d)",
									response.getData().getChargeNum()));
							consumeUsed.setText(String.format("使用记录(%d)",
									response.getData().getConsumeNum()));
						} else {
							UIHelper.showToast(MyConsumeActivity.this,
									response.getDetail());
						}
					}

					@Override
					public void onFailure(String error) {
						UIHelper.showToast(MyConsumeActivity.this, "服务器错误");
					}
				});
		RestClient.ucookbBalance(new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					// The balance arrives as a string; it is parsed to a double, formatted by
					// NumberUtil and prefixed with the yuan sign.
					textBalance.setText("￥"
							+ NumberUtil.getFloatString(Double.parseDouble(response.getData())));
				} else {
					UIHelper.showToast(MyConsumeActivity.this,
							response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(MyConsumeActivity.this, "服务器错误");
			}
		});
	}
}
