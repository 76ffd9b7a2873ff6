/*
 * Shows an order's details and the store quotes for it, and lets the user pay one chosen store.
 * onCreate reads the order id from the "oid" extra, wires the buttons, hides the details link and
 * calls getData. The storesOffer response fills the address fields, the quote list adapter and a
 * status banner. The pay button reads the isChecked flags of storesOffer's quote models, so it can
 * only go on to payment after the response has loaded.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.QuoteAgencyAdapters;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreQuoteModels;
import cn.ixnoto.youchu.entity.model.StoresOffer;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import me.maxwin.view.XListView;

public class SelectQuoteActivity extends Activity {
	private TextView textQuote,textDescript,textOrder;
	private TextView totalFee, formatCreateTime, contactName, sname,mobilePhone, rname, elevator, floors, oidto;
	private XListView mXListView;
	private QuoteAgencyAdapters mAdapter;
	private StoresOffer storesOffer;
	private ImageView back, menu;
	private Button payButton;
	/**
	 * Order id from the launching intent; it keys the storesOffer request and is passed on to
	 * PayActivity.
	 */
	private String oid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_three);
		oid = getIntent().getStringExtra("oid");

		oidto = (TextView) findViewById(R.id.oidto);
		totalFee = (TextView) findViewById(R.id.totalFee);
		formatCreateTime = (TextView) findViewById(R.id.formatCreateTime);
		contactName = (TextView) findViewById(R.id.contactName);
		mobilePhone = (TextView) findViewById(R.id.mobilePhone);
		sname = (TextView) findViewById(R.id.sname);
		textQuote = (TextView) findViewById(R.id.id_title);
		textDescript = (TextView) findViewById(R.id.id_date);
		textOrder = (TextView) findViewById(R.id.textView5);
		floors = (TextView) findViewById(R.id.floors);
		mXListView = (XListView) findViewById(R.id.list);
		elevator = (TextView) findViewById(R.id.textView69);
		payButton = (Button) findViewById(R.id.button1);
		back = (ImageView) findViewById(R.id.imag);
		menu = (ImageView) findViewById(R.id.imge);
		rname = (TextView) findViewById(R.id.d_dan);

		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(SelectQuoteActivity.this);
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		payButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only the first checked quote is used, and only its agencyId goes to PayActivity.
				// If none is checked, or the order has not loaded, a toast asks the user to pick one.
				if (storesOffer != null) for (StoreQuoteModels quoteModel : storesOffer
						.getStoreQuoteModels()) {
					if (quoteModel.isChecked() == false) {
						continue;
					} else {
						Intent intent = new Intent();
						intent.putExtra("oid", oid);
						intent.putExtra("agencyId", quoteModel.getAgencyId());
						intent.setClass(SelectQuoteActivity.this,
								PayActivity.class);

						startActivity(intent);
						return;
					}
				}
				UIHelper.showToast(SelectQuoteActivity.this, "请选择一个商家付款.");
			}
		});
		// Stays hidden unless the response has status 20, the only case that shows the details
		// link.
		textOrder.setVisibility(View.GONE);//先隐藏
		getData();
	}

	private void getData() {

		RestResult<StoresOffer> callback = new RestResult<StoresOffer>() {

			@Override
			public void onSuccess(
					ResponseEntity<StoresOffer> response) {

				// Only status 0 fills the screen; the failure callback does nothing, so on error
				// the layout keeps its default text.
				if (response.getStatus() == 0) {
					storesOffer = response.getData(); // 获取数据
					mAdapter = new QuoteAgencyAdapters(
							SelectQuoteActivity.this, storesOffer);
					mXListView.setAdapter(mAdapter); // ListView设置适配器
					oidto.setText(storesOffer.getOrderAddressModel().getOid()); // 订单号
					// The fee goes through doubleValue and NumberUtil.getFloatString before
					// display.
					totalFee.setText(NumberUtil.getFloatString(storesOffer
							.getOrderAddressModel().getTotalFee()
							.doubleValue()));
					formatCreateTime.setText(storesOffer
							.getOrderAddressModel().getFormatCreateTime());
					contactName.setText(storesOffer.getOrderAddressModel()
							.getContactName() + " "
							+ storesOffer.getOrderAddressModel()
									.getMobilePhone());
					// The address line joins sname, cname, dname and address with single spaces.
					sname.setText(storesOffer.getOrderAddressModel().getSname()
							+ " "
							+ storesOffer.getOrderAddressModel().getCname()
							+ " "
							+ storesOffer.getOrderAddressModel().getDname()
							+ " "
							+ storesOffer.getOrderAddressModel().getAddress());
					// A null restaurant name shows the fixed "无餐厅" text instead.
					if (storesOffer.getOrderAddressModel().getRname() != null) {
						rname.setText(storesOffer.getOrderAddressModel()
								.getRname());
					} else {
						rname.setText("无餐厅");
					}
					floors.setText(storesOffer.getOrderAddressModel()
							.getFloors() + "楼");

					// Only the string "1" counts as having an elevator. Any other value, including
					// null, shows "无电梯".
					if ("1".equals(storesOffer.getOrderAddressModel().getIsElevator())) {
						elevator.setText("有电梯");
					} else {
						elevator.setText("无电梯");
					}

					// Status 20 shows both banner lines and the details link; a quoteNum of 3, for
					// example, gives "已有(3)商家对此订单报价", while null or 0 shows the no-quote texts.
					if (20 == storesOffer
							.getOrderAddressModel().getOstatus().intValue()) {
						textQuote.setVisibility(View.VISIBLE);
						textDescript.setVisibility(View.VISIBLE);
						if (storesOffer.getOrderAddressModel()
								.getQuoteNum() != null
								&& storesOffer.getOrderAddressModel().getQuoteNum().intValue() != 0) {//获取报价数量
							textQuote.setText("已有(" + storesOffer.getOrderAddressModel().getQuoteNum()
									+ ")商家对此订单报价");
							textDescript.setText("等待您付款");
						} else {
							textQuote.setText("还没有商家报价");
							textDescript.setText("等待商家报价");
						}

						textOrder.setVisibility(View.VISIBLE);
						textOrder.setText("查看详情");
						
						textOrder.setVisibility(View.VISIBLE);
						// Local copy of the response's order id for the listener to capture; it
						// shadows the field of the same name.
						final String oid = storesOffer.getOrderAddressModel().getOid();
						textOrder.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("oid", oid);
								intent.setClass(SelectQuoteActivity.this, OrderDetailActivity.class);
								startActivity(intent);
							}
						});
					} else {
						// Any other status hides the description and link; 21, 30 and 25 each set
						// a fixed label, and any other value leaves textQuote with its current
						// text.
						textQuote.setVisibility(View.VISIBLE);
						textDescript.setVisibility(View.GONE);
						textOrder.setVisibility(View.GONE);
						if (21 == storesOffer.getOrderAddressModel().getOstatus().intValue()) {
							textQuote.setText("已付款");
						} else if (30 == storesOffer.getOrderAddressModel().getOstatus().intValue()) {
							textQuote.setText("已取消");
						} else if (25 == storesOffer.getOrderAddressModel().getOstatus().intValue()) {
							textQuote.setText("退款中");
						}
					}
				}
			}

			@Override
			public void onFailure(String errorMsg) {
			}
		};
		RestClient.storesOffer(oid, callback);
	}
}
