/*
 * Shows one order's details. onCreate reads the "oid" and "accordingTo" extras, binds the views
 * and calls getData, which requests the order through RestClient.orderItem; on a zero status the
 * callback fills the list adapter and text fields from the order's address model. The current role
 * from SysApplication then splits the display: "normal" users get a status line and at most one
 * button chosen by ostatus (cancel, pay or refund), while any other role gets status or bid text
 * and, by bstatus, an accept or view-quote button. Each button only starts another activity with
 * the order id, and onStart refetches when the shared "refreshUserOrder" flag is set.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.OrderDetailItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OderModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import me.maxwin.view.XListView;

/**
 * The view fields are bound once in onCreate; addressModels holds the most recently fetched order
 * and is replaced on each successful getData, and the button listeners read it when tapped.
 */
public class OrderDetailActivity extends Activity {
	/**
	 * Only the value "1" matters: it makes onCreate show the juanlayout block, which the success
	 * callback hides again when privilegeMoney is null.
	 */
	private String accordingTo;
	private OderModel addressModels;
	private LinearLayout layout;
	private TextView dname;
	private XListView mXListView;
	private OrderDetailItemAdapter mAdapter;
	private TextView oidto;
	private TextView totalFee;
	private TextView cname;
	private TextView sname;
	private TextView mobilePhone;
	private TextView contactName;
	private TextView formatCreateTime;
	private ImageView back;
	private ImageView menu;
	private TextView elevator;
	private TextView address;
	private TextView textQuote;
	private LinearLayout couponlayout;
	private LinearLayout moneylayout;
	private TextView textDescript;
	private TextView cancel_the_order;
	private TextView payment;
	private TextView coupon;
	private TextView money;
	private TextView rname;
	private TextView textfloors;
	/**
	 * Taken from the launching intent and sent to orderItem as is, so it is null when the extra is
	 * absent.
	 */
	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_xiangq);
		accordingTo = getIntent().getStringExtra("accordingTo");
		oid = getIntent().getStringExtra("oid");

		mXListView = (XListView) this.findViewById(R.id.list);

		oidto = (TextView) this.findViewById(R.id.oidto);
		totalFee = (TextView) this.findViewById(R.id.totalFee);
		formatCreateTime = (TextView) this.findViewById(R.id.formatCreateTime);
		contactName = (TextView) this.findViewById(R.id.contactName);
		mobilePhone = (TextView) this.findViewById(R.id.mobilePhone);
		sname = (TextView) this.findViewById(R.id.sname);
		cname = (TextView) this.findViewById(R.id.cname);
		dname = (TextView) this.findViewById(R.id.dname);
		// Several field names differ from their view ids: textQuote is id_title, textDescript is
		// id_date, rname is d_dan and cancel_the_order is textView5; the status logic below uses
		// these fields by these roles.
		textQuote = (TextView) this.findViewById(R.id.id_title);
		textDescript = (TextView) this.findViewById(R.id.id_date);
		layout = (LinearLayout) this.findViewById(R.id.juanlayout);
		rname = (TextView) this.findViewById(R.id.d_dan);
		cancel_the_order = (TextView) this.findViewById(R.id.textView5);
		back = (ImageView) this.findViewById(R.id.imag);
		elevator = (TextView) this.findViewById(R.id.textView69);
		textfloors = (TextView) this.findViewById(R.id.floors);
		coupon = (TextView) this.findViewById(R.id.coupon);
		menu = (ImageView) this.findViewById(R.id.imge);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(OrderDetailActivity.this);

			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderDetailActivity.this.finish();
			}
		});

		// The button is visible before any data arrives but has no click listener yet, so a tap
		// does nothing until the callback wires it or hides it.
		cancel_the_order.setVisibility(View.VISIBLE);

		getData();

		if ("1".equals(accordingTo)) {
			layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onCreate already requests the order, so this refetch runs only when the app-wide
		// "refreshUserOrder" flag is set. A first start with the flag set sends two requests.
		// The flag is put back, as the Orders tab reloads on it too.
		if (SysApplication.getInstance().isNeedRefresh("refreshUserOrder")) {
			getData();
			SysApplication.getInstance().addRefresh("refreshUserOrder");
		}
	}

	/**
	 * For the "agency" role the request carries the user's getUserId_2 value as agencyId; every
	 * other role sends null.
	 */
	private void getData() {
		String agencyId = null;
		if ("agency".equals(SysApplication.getInstance().getCurrentRole())) {
			agencyId = SysApplication.getInstance().getUserId_2();
		}
		RestClient.orderItem(oid, agencyId, new RestResult<OderModel>() {

			@Override
			public void onSuccess(ResponseEntity<OderModel> response) {

				// A nonzero status, like onFailure, leaves every view as it was, with no message
				// to the user.
				if (response.getStatus() == 0) {
					addressModels = response.getData();
					// A new adapter is built on every success, so a refetch from onStart replaces
					// the list contents instead of adding to them.
					mAdapter = new OrderDetailItemAdapter(
							OrderDetailActivity.this, addressModels);
					mXListView.setAdapter(mAdapter);
					oidto.setText(addressModels.getOrderAddressModel().getOid());
					// The fee is formatted by NumberUtil.getFloatString and prefixed with the yuan
					// sign.
					totalFee.setText("￥"
							+ NumberUtil.getFloatString(addressModels
									.getOrderAddressModel().getTotalFee()
									.doubleValue()));
					formatCreateTime.setText(addressModels
							.getOrderAddressModel().getFormatCreateTime());
					contactName.setText(addressModels.getOrderAddressModel()
							.getContactName());
					mobilePhone.setText(addressModels.getOrderAddressModel()
							.getMobilePhone());
					// Four address parts are joined with single spaces; a null part is printed as
					// "null" by string concatenation.
					sname.setText(addressModels.getOrderAddressModel()
							.getSname()
							+ " "
							+ addressModels.getOrderAddressModel().getCname()
							+ " "
							+ addressModels.getOrderAddressModel().getDname()
							+ " "
							+ addressModels.getOrderAddressModel().getAddress());// 地址
					textfloors.setText(addressModels.getOrderAddressModel()
							.getFloors() + "楼");

					if (addressModels.getOrderAddressModel().getRname() != null) {
						rname.setText(addressModels.getOrderAddressModel()
								.getRname());
					} else {
						rname.setText("无餐厅");
					}
					if (addressModels.getOrderAddressModel()
							.getPrivilegeMoney() == null) {
						layout.setVisibility(View.GONE);
					}
					// isElevator is compared as the string "1"; any other value, null included,
					// gives the no-elevator text.
					if ("1".equals(addressModels.getOrderAddressModel().getIsElevator())) {
						elevator.setText("有电梯");
					} else {
						elevator.setText("无电梯");
					}// 楼层
					// Statuses 20 and 30 leave the coupon view as the layout set it; every other
					// status shows it with paymentDetailed.
					if (20 == addressModels.getOrderAddressModel().getOstatus()
							|| 30 == addressModels.getOrderAddressModel()
									.getOstatus()) {
					} else {
						coupon.setVisibility(View.VISIBLE);
						coupon.setText(String.valueOf(addressModels
								.getOrderAddressModel().getPaymentDetailed()));
					}// 实付金额
					if ("normal".equals(SysApplication.getInstance()
							.getCurrentRole())) {
						// Status 20: a non-null, nonzero quoteNum shows the count of quoting
						// merchants, while null or 0 shows the waiting-for-quotes texts, and the
						// button opens CancelOrderActivity.
						if (20 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textQuote.setVisibility(View.VISIBLE);
							textDescript.setVisibility(View.VISIBLE);
							if (addressModels.getOrderAddressModel()
									.getQuoteNum() != null
									&& addressModels.getOrderAddressModel()
											.getQuoteNum() != 0) {
								textQuote.setText("已有("
										+ addressModels.getOrderAddressModel()
												.getQuoteNum() + ")商家对此订单报价");
								textDescript.setText("等待您付款");
							} else {
								textQuote.setText("还没有商家报价");
								textDescript.setText("等待商家报价");
							}
							cancel_the_order.setVisibility(View.VISIBLE);
							cancel_the_order.setText("取消订单");
							cancel_the_order.setVisibility(View.VISIBLE);
							// 取消订单
							final String oid = addressModels
									.getOrderAddressModel().getOid();
							cancel_the_order
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent();
											intent.putExtra("oid", oid);
											intent.setClass(
													OrderDetailActivity.this,
													CancelOrderActivity.class);
											startActivity(intent);
										}
									});
						} else {
							textDescript.setVisibility(View.VISIBLE);
							// 如果已经接单有商店的信息
							if (addressModels.getOrderAddressModel()
									.getStoreName() != null) {
								// Built as storeName, a space, then mname followed directly by
								// mbRegionName and mbname, the last two only when mname is
								// non-null; for example "A", "B", "C" and a null mbname give "A
								// BC".
								String storeInfo = addressModels
										.getOrderAddressModel().getStoreName();
								storeInfo += " ";
								if (addressModels.getOrderAddressModel()
										.getMname() != null) {
									storeInfo += addressModels
											.getOrderAddressModel().getMname();
									if (addressModels.getOrderAddressModel()
											.getMbRegionName() != null) {
										storeInfo += addressModels
												.getOrderAddressModel()
												.getMbRegionName();
									}
									if (addressModels.getOrderAddressModel()
											.getMbname() != null) {
										storeInfo += addressModels
												.getOrderAddressModel()
												.getMbname();
									}
								}
								textQuote.setText(storeInfo);
								textQuote.setVisibility(View.VISIBLE);
							} else {
								textQuote.setVisibility(View.GONE);
							}
							// The button is hidden here and shown again only for status 40 (pay)
							// or a finish status (refund); a status matched by no branch keeps
							// whatever text textDescript already had.
							cancel_the_order.setVisibility(View.GONE);
							// Statuses 31, 23 and 12 set this flag, and all three lead to the same
							// refund button below.
							boolean finish = false;
							if (21 == addressModels.getOrderAddressModel()
									.getOstatus()) {
								textDescript.setText("已付款");
							} else if (30 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("已取消");
							} else if (25 == addressModels
									.getOrderAddressModel().getOstatus()
									|| 24 == addressModels
											.getOrderAddressModel().getOstatus()
									|| 16 == addressModels
											.getOrderAddressModel().getOstatus()
									|| 18 == addressModels
											.getOrderAddressModel().getOstatus()) {
								textDescript.setText("退款中");
							} else if (10 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("货到付款");
							} else if (41 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("账期付款");
							} else if (40 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("等待付款");
								cancel_the_order.setVisibility(View.VISIBLE);
								cancel_the_order.setText("去付款");
								cancel_the_order.setVisibility(View.VISIBLE);
								// 去付款
								final String oid = addressModels
										.getOrderAddressModel().getOid();
								cancel_the_order
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.putExtra("oid", oid);
												// agencyId is added as a string only when the order
												// has one, so PayActivity may receive no agencyId
												// extra at all.
												if (addressModels
														.getOrderAddressModel()
														.getAgencyId() != null)
													intent.putExtra(
															"agencyId",
															addressModels
																	.getOrderAddressModel()
																	.getAgencyId()
																	.toString());
												intent.setClass(
														OrderDetailActivity.this,
														PayActivity.class);
												startActivity(intent);
											}
										});
							} else if (31 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("交易成功");
								finish = true;
							} else if (23 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("在线已收货");
								finish = true;
							} else if (12 == addressModels
									.getOrderAddressModel().getOstatus()) {
								textDescript.setText("到付已收货");
								finish = true;
							}

							// The refund button opens RefundActivity with only the order id.
							if (finish) {
								cancel_the_order.setVisibility(View.VISIBLE);
								cancel_the_order.setText("退款");
								// 退款
								final String oid = addressModels
										.getOrderAddressModel().getOid();
								cancel_the_order
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.putExtra("oid", oid);

												intent.setClass(
														OrderDetailActivity.this,
														RefundActivity.class);
												startActivity(intent);

											}
										});
							}

						}
					} else {
						// Non-"normal" roles never get the cancel, pay or refund buttons;
						// textQuote starts hidden and is shown only for a won bid or, later, a
						// lost one.
						textQuote.setVisibility(View.GONE);
						textDescript.setVisibility(View.VISIBLE);

						// 商家没有操作按钮
						cancel_the_order.setVisibility(View.GONE);
						boolean deal = false;
						Integer agencyId = addressModels
								.getOrderAddressModel().getAgencyId();
						// The order's Integer agencyId is compared as a string with getUserId_2,
						// so 57 matches "57".
						if (agencyId != null
								&& SysApplication.getInstance().getUserId_2()
										.equals(agencyId.toString())) {
							textQuote.setText("已中单");
							textQuote.setVisibility(View.VISIBLE);
						}

						// These seven statuses (10, 41, 40, 21, 31, 23, 12) show the same texts as
						// on the buyer side but add no button; any other status, such as 20 or 30,
						// falls through to the bstatus switch.
						if (10 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("货到付款");
							deal = true;
						} else if (41 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("账期付款");
							deal = true;
						} else if (40 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("等待付款");
							deal = true;
						} else if (21 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("已付款");
							deal = true;
						} else if (31 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("交易成功");
							deal = true;
						} else if (23 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("在线已收货");
							deal = true;
						} else if (12 == addressModels.getOrderAddressModel()
								.getOstatus()) {
							textDescript.setText("到付已收货");
							deal = true;
						}

						// By bstatus: -2 shows buyer-cancelled text, 1 adds an accept button, 2
						// adds a view-quote button, 3, 4 and 5 set status texts, and -1 or any
						// other value changes nothing.
						if (!deal) {
							switch (addressModels.getOrderAddressModel()
									.getBstatus()) {
							case -2:
								textDescript.setText("买家取消");
								break;
							case 1: {
								cancel_the_order.setVisibility(View.VISIBLE);
								cancel_the_order.setText("接单");
								// 接单
								final String oid = addressModels
										.getOrderAddressModel().getOid();
								cancel_the_order
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.putExtra("oid", oid);
												intent.setClass(
														OrderDetailActivity.this,
														AcceptOrderActivity.class);
												startActivity(intent);
											}
										});
								break;
							}
							// QuoteDetailActivity gets this user's own id as agencyId plus
							// view=true, so it opens this merchant's quote for the order.
							case 2: {
								// 查看报价
								cancel_the_order.setVisibility(View.VISIBLE);
								cancel_the_order.setText("查看报价");

								final String oid = addressModels
										.getOrderAddressModel().getOid();
								cancel_the_order
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												Intent intent = new Intent();
												intent.putExtra("oid", oid);
												intent.putExtra("agencyId",
														SysApplication
																.getInstance()
																.getUserId_2());
												intent.putExtra("view", true);
												intent.setClass(
														OrderDetailActivity.this,
														QuoteDetailActivity.class);
												startActivity(intent);

											}
										});
								break;
							}
							case 3:
								textDescript.setText("已拒单");
								break;
							case 4:
								textDescript.setText("已超时");
								break;
							case 5:
								textDescript.setText("已支付");
								break;
							case -1:
								break;
							default:
								break;
							}
						} else {
							// When the order matched a deal status but has no agencyId, the
							// not-won text replaces the status line: coupon and textDescript are
							// hidden even though textDescript was just set.
							if (agencyId == null) {
								textQuote.setText("未中单");
								textQuote.setVisibility(View.VISIBLE);
								coupon.setVisibility(View.GONE);
								textDescript.setVisibility(View.GONE);
							}
						}

					}
				}
			}

			// Failures are ignored, so the screen keeps the values of the last successful fetch,
			// or the layout defaults if none succeeded.
			@Override
			public void onFailure(String error) {

			}

		});

	}
}
