/*
 * Drives the order payment screen. refreshOrder loads the order's quote, store and shipping fee.
 * calculatePrice then derives the payable total and its breakdown from that, from any coupon and
 * ucookb amount delivered through onNewIntent, and from a fixed 30 deposit, keeping the fields
 * later submitted in step. payment takes a password from a grid dialog and submits the order with
 * the chosen pay type. For online payment, a result code of 1 chains to pay, which fetches signed
 * order data and runs Alipay's PayTask on a worker thread; the result returns through mHandler. A
 * driving-route callback can also reprice shipping by distance.
 */
package cn.ixnoto.youchu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnoto.youchu.alipay.PayResult;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.entity.model.PayMethodModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * Serves as the shared checked-change listener for the three pay-method boxes and as the
 * route-plan listener whose driving result reprices shipping.
 */
public class PayActivity extends Activity implements
		OnCheckedChangeListener, OnGetRoutePlanResultListener {
	// 路线规划
	private RoutePlanSearch mSearch = null; // 搜索模块，

	/**
	 * Both come from the launching intent; payment stops with a toast when agencyId is null.
	 */
	private String oid, agencyId;
	/**
	 * Length in metres of the first route line from the last successful driving result.
	 */
	private int distance = 0;
	private ImageView imageBack, imageMenu;
	private Button buttonPay;
	private TextView textStore, textQuote, textOrder, textTime, textPrice,
			textDetail, textPrivilege, textWuliu, textPriceAll, textUcookb,
			textQuotePrice;
	private CheckBox checkOnline, checkReceivePay, checkDebtPay, checkboxPrivilege, checkboxUcookb;
	private RelativeLayout logistics;
	private LinearLayout listOfCoupons, optimalKitchenCurrency;
	private PayMethodModel payModel;
	/**
	 * Passed as-is to RestClient.payment. shipFee is fee text that is parsed wherever it is shown
	 * or summed; privilegeId and upid mirror the selected coupon; ucookb is the ucookb amount.
	 * Each is null when not in use.
	 */
	private String shipFee, privilegeId, ucookb, upid;
	/**
	 * Each dialog is created lazily and then reused, so processDialog keeps the message it was
	 * first built with, even when pay shows it.
	 */
	private Dialog processDialog, loadDialog;
	/**
	 * Message codes for mHandler; SDK_PAY_FLAG carries the raw Alipay result string as msg.obj.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Only status 9000 leaves this screen; every other status keeps the user here.
					backToOrderList();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(PayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
							.show();

				} else if (TextUtils.equals(resultStatus, "4000")) {
					Toast.makeText(PayActivity.this, "支付失败,请安装支付宝.",
							Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dingd_five);

		oid = getIntent().getStringExtra("oid");
		agencyId = getIntent().getStringExtra("agencyId");
		imageBack = (ImageView) findViewById(R.id.image_back);
		imageMenu = (ImageView) findViewById(R.id.image_menu);
		textPriceAll = (TextView) findViewById(R.id.text_price_all);
		textStore = (TextView) findViewById(R.id.id_title);
		textQuote = (TextView) findViewById(R.id.id_date);
		textOrder = (TextView) findViewById(R.id.text_order);
		textPrice = (TextView) findViewById(R.id.text_price);
		textTime = (TextView) findViewById(R.id.text_time);
		textQuotePrice = (TextView) findViewById(R.id.text_quote_price);
		textPrivilege = (TextView) findViewById(R.id.text_privilege);
		textUcookb = (TextView) findViewById(R.id.text_ucookb);
		textWuliu = (TextView) findViewById(R.id.text_wuliu);
		checkboxPrivilege = (CheckBox) findViewById(R.id.checkbox_privilege);
		checkboxUcookb = (CheckBox) findViewById(R.id.checkbox_ucookb);
		textDetail = (TextView) findViewById(R.id.text_detail);
		checkOnline = (CheckBox) findViewById(R.id.check_online_pay);
		checkReceivePay = (CheckBox) findViewById(R.id.check_receive_pay);
		checkDebtPay = (CheckBox) findViewById(R.id.check_debt_pay);
		// All three boxes share onCheckedChanged below, which allows one checked box at a time and
		// refuses to let the last one be cleared.
		checkOnline.setOnCheckedChangeListener(this);
		checkDebtPay.setOnCheckedChangeListener(this);
		checkReceivePay.setOnCheckedChangeListener(this);
		logistics = (RelativeLayout) findViewById(R.id.wuliu);
		logistics.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Opens the coupon list; onNewIntent reads a "coupon" extra for the selection.
		listOfCoupons = (LinearLayout) findViewById(R.id.listOfCoupons);
		listOfCoupons.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PayActivity.this, CouponsListActivity.class);
				startActivity(intent);
			}
		});
		optimalKitchenCurrency = (LinearLayout) findViewById(R.id.optimalKitchenCurrency);
		optimalKitchenCurrency.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PayActivity.this, MyUcookbActivity.class);
				startActivity(intent);
			}
		});
		imageMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(PayActivity.this);

			}
		});
		imageBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buttonPay = (Button) findViewById(R.id.button_pay);
		buttonPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payment();
			}
		});
		// Unchecking drops the coupon. Checking with no coupon chosen is undone at once, because
		// only onNewIntent sets selectCoupon. Both paths reprice.
		checkboxPrivilege
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

						} else {
							selectCoupon = null;
						}

						if (selectCoupon == null) {
							// Re-enters this listener with isChecked false, which clears nothing
							// new and reprices once more.
							checkboxPrivilege.setChecked(false);
						}
						calculatePrice();
					}
				});

		// Same pattern for ucookb: a check with no amount from onNewIntent is reverted.
		checkboxUcookb
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {

						} else {
							ucookb = null;
						}

						if (ucookb == null) {
							checkboxUcookb.setChecked(false);
						}

						calculatePrice();
					}
				});
		// Loading is asynchronous, and until it returns payModel is null, so calculatePrice and
		// payment do nothing.
		refreshOrder();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Each extra triggers its own reprice, so an intent carrying both runs calculatePrice
		// twice.
		CouponModel coupon = (CouponModel) intent
				.getSerializableExtra("coupon");
		if (coupon != null) {
			selectCoupon = coupon;
			calculatePrice();
		}

		String payUcookb = intent.getStringExtra("payUcookb");
		if (payUcookb != null) {
			ucookb = payUcookb;
			calculatePrice();
		}
	}

	/**
	 * The picked coupon, or null; calculatePrice clears it when it would push the total below
	 * zero.
	 */
	private CouponModel selectCoupon;

	/**
	 * Payable is quote minus coupon cut minus ucookb plus shipping minus the 30 deposit. The
	 * result is shown with a breakdown, and privilegeId, upid and both checkboxes are kept
	 * matching the selection.
	 */
	private void calculatePrice() {
		// A choice made before the order has loaded is applied once refreshOrder has it.
		if (payModel == null)
			return;
		double couponCut = 0;

		if (selectCoupon != null) {
			// setChecked fires the checkbox listener when the state changes, and that listener
			// calls calculatePrice again. That call has repriced, and may have dropped the
			// selection.
			checkboxPrivilege.setChecked(true);
			if (selectCoupon == null)
				return;
			privilegeId = selectCoupon.getPrivilegeId().toString();
			upid = selectCoupon.getUpid().toString();
			// Type 1 coupons only offset shipping: money 15 with shipFee "10.0" cuts 10. Other
			// types cut their full money.
			if (selectCoupon.getType() == 1) {
				if (shipFee != null) {
					double shipFeeNumber = Double.parseDouble(shipFee);
					if (selectCoupon.getMoney() > shipFeeNumber) {
						couponCut = shipFeeNumber;
					} else {
						couponCut = selectCoupon.getMoney();
					}
				}
			} else {
				couponCut = selectCoupon.getMoney();
			}
			textPrivilege.setText(String.format("-￥%s",
					NumberUtil.getFloatString(couponCut)));

		} else {
			checkboxPrivilege.setChecked(false);
			textPrivilege.setText("");
			privilegeId = null;
			upid = null;
		}

		double ucookbCut = 0;
		if (ucookb != null) {
			// Same re-entrancy guard as for the coupon: the ucookb checkbox listener may have
			// cleared ucookb.
			checkboxUcookb.setChecked(true);
			if (ucookb == null)
				return;
			// ucookb is the amount string from onNewIntent; for example, "12.5" cuts 12.5.
			ucookbCut = Double.parseDouble(ucookb);
			textUcookb.setText(String.format("-￥%s",
					NumberUtil.getFloatString(ucookbCut)));
		} else {
			checkboxUcookb.setChecked(false);
			textUcookb.setText("");
		}

		// Example: quote 200, coupon 20, ucookb 10 and shipping 15 give 200 − 20 − 10 + 15 − 30 =
		// 155.
		double all = payModel.getNewOrderItemModel().getQuotePrice()
				- couponCut - ucookbCut + Double.parseDouble(shipFee) - 30d;
		if (all < 0) {
			// Nothing left to drop: the quote plus shipping is under the deposit.
			if (selectCoupon == null && ucookb == null) {
				UIHelper.showToast(this, "应付款不能小于零");
				return;
			}
			// Drops ucookb alone if that suffices, else both. Example: quote 100, shipping 10,
			// coupon 50 and ucookb 80 give −50. Without ucookb the total is 30, so only ucookb
			// goes and the recursive call shows 30.
			if (payModel.getNewOrderItemModel().getQuotePrice() - couponCut
					+ Double.parseDouble(shipFee) - 30d >= 0) {
                ucookb = null;
			} else {
				selectCoupon = null;
				ucookb = null;
			}

			// Redraws everything with the reduced discounts. If even no discounts leave a negative
			// total, that call stops at the check above.
			calculatePrice();
			UIHelper.showToast(this, "应付款不能小于零");
			return;
		} else {
			textPriceAll.setText("￥" + NumberUtil.getFloatString(all));
		}

		// The breakdown lists quote and shipping, then only the discounts that are above zero,
		// then the fixed deposit.
		String detail = "应付款(" + NumberUtil.getFloatString(all) + ") = 总报价("
				+ NumberUtil.getFloatString(payModel.getNewOrderItemModel()
						.getQuotePrice()) + ")";
		detail += "+物流费用("
				+ NumberUtil.getFloatString(Double.parseDouble(shipFee)) + ")";
		if (couponCut > 0) {
			detail += "-优惠券("
					+ NumberUtil.getFloatString(couponCut) + ")";
		}
		if (ucookbCut > 0) {
			detail += "-优厨币("
					+ NumberUtil.getFloatString(ucookbCut) + ")";
		}
		detail += "-下单优厨币押金(30)";

		textDetail.setText(detail);
	}

	/**
	 * Fills the header views, then sets shipFee before calling calculatePrice, so a coupon or
	 * ucookb chosen earlier is applied and parsing shipFee there has a value.
	 */
	private void refreshOrder() {
		if (loadDialog == null) {
			loadDialog = UIHelper.createLoadingDialog(this, "正在加载");
		}
		loadDialog.show();
		RestClient.getPayMethodModel(oid, agencyId, new RestResult<PayMethodModel>() {

			@Override
			public void onSuccess(ResponseEntity<PayMethodModel> response) {
				loadDialog.dismiss();
				// On a non-zero status payModel stays unset, so pricing and payment remain inert.
				if (response.getStatus() == 0) {
					payModel = response.getData();
					textOrder.setText(Long.toString(payModel
							.getNewOrderItemModel().getOid()));
					textPrice.setText("￥"
							+ NumberUtil.getFloatString(payModel
									.getNewOrderItemModel().getTotalFee()));
					textQuote.setText(String.format("报价%d次/成交%d次", payModel
							.getStoreModel().getQuoteCount(), payModel
							.getStoreModel().getDealCount()));
					textQuotePrice.setText("￥"
							+ NumberUtil.getFloatString(payModel
									.getNewOrderItemModel().getQuotePrice()));
					textStore.setText(payModel.getStoreModel().getSname());
					textTime.setText(payModel.getNewOrderItemModel()
							.getFormatCreateTime());
					// Float.toString yields text such as "8.5", which each later
					// Double.parseDouble of shipFee reads back.
					shipFee = Float.toString(payModel.getNewOrderItemModel()
							.getbShipFee());

					textWuliu.setText(String.format("￥%s",
							NumberUtil.getFloatString(Double.parseDouble(shipFee))));

					calculatePrice();

				} else {
					UIHelper.showToast(PayActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				loadDialog.dismiss();
				UIHelper.showToast(PayActivity.this, "服务器错误");
			}
		});
	}

	private void payment() {
		// Nothing to pay until refreshOrder has loaded the order.
		if (payModel == null)
			return;
		// Pay type 1 is online, the default; 5 is debt and 4 is pay on receipt. If both override
		// boxes were somehow checked, receive would win.
		int payType = 1;
		if (checkDebtPay.isChecked())
			payType = 5;
		if (checkReceivePay.isChecked())
			payType = 4;

		final int payTypeFinal = payType;
		if (agencyId == null) {
			UIHelper.showToast(this, "没有商家");
			return;
		}

		// Must run before the findViewById below, since myBuilder inflates the dialog layout into
		// payDialogView.
		AlertDialog.Builder builder = myBuilder(this);
		final AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
		GridPasswordView passwordView = (GridPasswordView) payDialogView
				.findViewById(R.id.text_password);
		passwordView.forceInputViewGetFocus();
		passwordView
				.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
					public void onChanged(String psw) {

					}

					// Fires once the grid is full. The password is submitted with the current
					// discount fields, which calculatePrice leaves null when unused.
					public void onMaxLength(String psw) {
						dialog.dismiss();
						if (processDialog == null) {
							processDialog = UIHelper.createLoadingDialog(
									PayActivity.this, "正在提交");
						}
						processDialog.show();
						RestClient.payment(psw, oid, payModel.getStoreModel()
								.getSid().toString(), agencyId,
								String.valueOf(payTypeFinal), privilegeId,
								ucookb, shipFee, upid,
								new RestResult<String>() {

									@Override
									public void onSuccess(
											ResponseEntity<String> response) {
										processDialog.dismiss();
										if (response.getStatus() == 0) {
											// Flags the user order and user centre screens for
											// refresh through the application object.
											SysApplication.getInstance()
													.addRefresh(
															"refreshUserOrder");
											SysApplication.getInstance()
													.addRefresh(
															"refreshUserCenter");

											boolean pay = false;
											if (checkOnline.isChecked()) {
												pay = true;
												// For online payment the data is an integer code. 1
												// starts Alipay through pay, -1 means insufficient
												// ucookb, and -2 is treated as paid; any other code
												// shows nothing.
												int result = Integer
														.parseInt(response
																.getData());
												if (result == 1) {
													pay();
												} else if (result == -1) {
													UIHelper.showToast(
															PayActivity.this,
															"优厨币余额不足");

												} else if (result == -2) {
													backToOrderList();
													UIHelper.showToast(
															PayActivity.this,
															"支付成功");

												}
											}
											if (!pay) {
												backToOrderList();
												UIHelper.showToast(
														PayActivity.this, "提交成功");
											}

										} else {
											UIHelper.showToast(PayActivity.this,
													response.getDetail());
										}
									}

									@Override
									public void onFailure(String error) {
										processDialog.dismiss();
										UIHelper.showToast(PayActivity.this,
												"服务器错误");

									}
								});
					}

				});
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity, removing activities above it,
	 * and delivers "switchTo" = "7".
	 */
	private void backToOrderList() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("switchTo", "7");
		startActivity(intent);
	}

	/**
	 * Gets signed order data from the server and hands it to PayTask. Its blocking pay call runs
	 * on a new thread, and the result is posted to mHandler.
	 */
	private void pay() {
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(this, "正在跳转支付");
		}
		processDialog.show();
		RestClient.payEncrypt(oid, new RestResult<String>() {

			@Override
			public void onSuccess(ResponseEntity<String> response) {
				processDialog.dismiss();
				if (response.getStatus() == 0) {
					final String payInfo = response.getData();
					Runnable payRunnable = new Runnable() {

						@Override
						public void run() {
							// 构造PayTask 对象
							PayTask alipay = new PayTask(PayActivity.this);
							// 调用支付接口，获取支付结果
							String result = alipay.pay(payInfo);

							Message msg = new Message();
							msg.what = SDK_PAY_FLAG;
							msg.obj = result;
							mHandler.sendMessage(msg);
						}
					};
					// 必须异步调用
					Thread payThread = new Thread(payRunnable);
					payThread.start();

				} else {
					UIHelper.showToast(PayActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				processDialog.dismiss();
				UIHelper.showToast(PayActivity.this, "服务器错误");

			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking one box unchecks the other two; those setChecked(false) calls re-enter here,
		// find a box still checked and return. Unchecking the only checked box re-checks it.
		if (isChecked) {
			if (buttonView == checkDebtPay) {
				checkOnline.setChecked(false);
				checkReceivePay.setChecked(false);
			} else if (buttonView == checkOnline) {
				checkDebtPay.setChecked(false);
				checkReceivePay.setChecked(false);
			} else {
				checkOnline.setChecked(false);
				checkDebtPay.setChecked(false);
			}
			return;
		} else {
			if (checkOnline.isChecked() || checkDebtPay.isChecked()
					|| checkReceivePay.isChecked()) {
				return;
			} else {
				buttonView.setChecked(true);
			}
		}
	}

	/**
	 * Set by myBuilder; payment reads the password grid from it.
	 */
	private View payDialogView;

	/**
	 * Builds the dialog around a freshly inflated pay_password layout, replacing payDialogView on
	 * each call.
	 */
	protected AlertDialog.Builder myBuilder(Context dialogWindows) {
		LayoutInflater inflater = getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
		payDialogView = inflater.inflate(R.layout.pay_password, null);
		return builder.setView(payDialogView);
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			UIHelper.showToast(PayActivity.this, "抱歉, 计算路程失败");
			loadDialog.dismiss();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			UIHelper.showToast(PayActivity.this, "抱歉, 计算路程失败");
			loadDialog.dismiss();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			DrivingRouteLine route = result.getRouteLines().get(0);
			distance = route.getDistance();

			RestClient.getPostage(oid,
					Float.toString(distance / 1000f),
					new RestResult<String>() {

						@Override
						public void onSuccess(ResponseEntity<String> response) {
							loadDialog.dismiss();
							if (response.getStatus() == 0) {
								// The server's fee text becomes shipFee and is later sent with
								// payment.
								shipFee = response.getData();
								textWuliu.setText(String.format("￥%s",
                                        NumberUtil.getFloatString(Double.parseDouble(shipFee))));
								calculatePrice();
							} else {
								UIHelper.showToast(PayActivity.this,
										response.getDetail());
								return;
							}
						}

						@Override
						public void onFailure(String error) {
							loadDialog.dismiss();
						}
					});

			return;
		} else {

			loadDialog.dismiss();
			UIHelper.showToast(PayActivity.this, "抱歉, 计算路程失败");
			return;
		}

	}

	/**
	 * Only driving results are used; transit and walking results are ignored.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
