/*
 * Lets a user price each item of an order and submit the quote with a shipping choice. onCreate
 * wires the views and starts two independent loads. getData fetches the order into quoteModel and
 * the item list. getOrderDistance fetches store and order coordinates, asks the map route search
 * for a driving route, then asks the server for a postage fee kept in youchuShipFee. Tapping an
 * item's price opens the picker panel through quotePrice, which records the row in currentPrice
 * and currentItem; picker changes rewrite that row live, OK or Cancel close the panel, and quote()
 * sends every item's stored total with the chosen shipping type and fee.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.adapter.QuoteEditItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.entity.model.BiddingItem;
import cn.ixnoto.youchu.entity.model.ItemModel;
import cn.ixnoto.youchu.entity.model.OrderDistanceModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.impl.IQuotePrice;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class QuoteEditActivity extends Activity implements IQuotePrice,
		PickerView.onSelectListener, CompoundButton.OnCheckedChangeListener,
		OnGetRoutePlanResultListener {

	/**
	 * Five single-digit pickers that changePrice reads in this order, so pvWan supplies the most
	 * significant digit and pvBise the units digit.
	 */
	private PickerView pvWan;
	private PickerView pvThousand;
	private PickerView pvBest;
	private PickerView pvTen;
	private PickerView pvBise;
	private String oid;
	private Dialog loadDialog;
	private TextView id_title, orderId, time, mony, peference_price;
	private XListView mXListView;
	private QuoteEditItemAdapter mAdapter;
	private LinearLayout quoteContainer;
	private TextView textQuoteCancel;
	private TextView textQuoteOk;
	private Button buttonQuote;
	private TextView currentPrice;
	/**
	 * currentPrice and currentItem hold the row being edited; they are set only while the picker
	 * panel is open and are null otherwise, so changePrice, quoteOk and quoteCancel all assume the
	 * panel is showing.
	 */
	private ItemModel currentItem;
	/**
	 * Null until getData succeeds; quote() and updateTotalPrice read it.
	 */
	private AgencyQuoteModel quoteModel;
	private TextView quoteCount;
	private ImageView menu;
	private Dialog processDialog;
    private CheckBox checkLogisticsYouchu;
    private CheckBox checkLogisticsStore;
    private EditText editLogisticsQuote;
    private TextView textLogisticsYouchu;
    /**
     * Postage returned by the server once a driving route is found; it is null until then, and
     * quote() refuses the platform shipping option while it is null or empty.
     */
    private String youchuShipFee;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yyao_spbj);
		oid = getIntent().getStringExtra("oid");

		mXListView = (XListView) findViewById(R.id.list);
	    checkLogisticsYouchu = (CheckBox)findViewById(R.id.check_logistics_youchu);
	    checkLogisticsStore = (CheckBox)findViewById(R.id.check_logistics_store);
	    checkLogisticsYouchu.setOnCheckedChangeListener(this);
	    checkLogisticsStore.setOnCheckedChangeListener(this);
	    
	    textLogisticsYouchu = (TextView)findViewById(R.id.text_logistics_youchu);
	    editLogisticsQuote = (EditText)findViewById(R.id.edit_logistics_quote);
	    
		pvWan = (PickerView) findViewById(R.id.pvWan);
		pvThousand = (PickerView) findViewById(R.id.pvThousand);
		pvBest = (PickerView) findViewById(R.id.pvBest);
		pvTen = (PickerView) findViewById(R.id.pvTen);
		pvBise = (PickerView) findViewById(R.id.pvBise);
		id_title = (TextView) findViewById(R.id.id_title);
		orderId = (TextView) findViewById(R.id.id_count);
		time = (TextView) findViewById(R.id.TextView01);
		mony = (TextView) findViewById(R.id.mony);
		peference_price = (TextView) findViewById(R.id.peference_price);
		quoteContainer = (LinearLayout) findViewById(R.id.quote_container);
		// The picker panel stays hidden until quotePrice opens it for a row.
		quoteContainer.setVisibility(View.GONE);
		textQuoteCancel = (TextView) findViewById(R.id.quote_cancel);
		textQuoteOk = (TextView) findViewById(R.id.quote_ok);
		buttonQuote = (Button) findViewById(R.id.button_quote);
		quoteCount = (TextView) findViewById(R.id.quoteCount);
		mXListView = (XListView) findViewById(R.id.list);
		ImageView back = (ImageView) findViewById(R.id.imag);
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(QuoteEditActivity.this);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuoteEditActivity.this.finish();
			}
		});
		textQuoteCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quoteCancel();
			}
		});
		textQuoteOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quoteOk();
			}
		});
		buttonQuote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				quote();
			}
		});
		// getNumberList builds a fresh list on each call, so every picker gets its own list of the
		// digits 0 to 9.
		pvWan.setData(getNumberList());
		pvThousand.setData(getNumberList());
		pvBest.setData(getNumberList());
		pvTen.setData(getNumberList());
		pvBise.setData(getNumberList());
		pvWan.setOnSelectListener(this);
		pvThousand.setOnSelectListener(this);
		pvBest.setOnSelectListener(this);
		pvTen.setOnSelectListener(this);
		pvBise.setOnSelectListener(this);
		// The route search must exist before getOrderDistance runs, because its server callback
		// calls drivingSearch on it; route results come back to this activity through
		// onGetDrivingRouteResult.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		// Both requests run independently, so the screen can be used while either one is still
		// pending.
		getData();
		getOrderDistance();
	}

	private void quote() {
		// Guards against a tap that arrives before getData has delivered the order.
		if (quoteModel == null) {
			UIHelper.showToast(this, "订单信息未加载.");
			return;
		}
	    String shipType;
	    String shipFee;
	    // Shipping type "1" uses the fee computed from the route distance; type "2" uses the fee
	    // typed by the user. onCheckedChanged keeps exactly one box checked, so the else branch
	    // means the store option is checked.
	    if (checkLogisticsYouchu.isChecked()) {
	        shipType = Integer.toString(1);
	        shipFee = youchuShipFee;
	        if (shipFee == null || shipFee.length() == 0) {
	            UIHelper.showToast(this, "获取物流费用失败，正在重新获取.");
	            // Restarts the distance and postage chain so that a later tap can succeed.
	            getOrderDistance();
	            return;
	        }
	    } else {
	        shipType = Integer.toString(2);
	        shipFee = editLogisticsQuote.getText().toString();
	        if (shipFee.length() == 0) {
	            UIHelper.showToast(this, "请输入物流费用.");
	            return;
	        }
	    }
		// The dialog is created once and reused for later submissions.
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(this, "正在提交");
		}
		processDialog.show();
		List<BiddingItem> itemList = new ArrayList<BiddingItem>();
		// Sends one entry per item with its stored total, which includes edits confirmed through
		// quoteOk; picker changes that were cancelled never reach the model.
		for (ItemModel itemModel : quoteModel.getNewOrderItemModel()
				.getItemModels()) {
			BiddingItem item = new BiddingItem();
			item.setItemId(itemModel.getId());
			item.setNum(itemModel.getNumber());
			item.setPrice(itemModel.getTotalPrice());
			itemList.add(item);
		}
		Gson gson = new Gson();
		// The item list goes as a JSON array string, together with the order id, user id, store
		// id, fee and shipping type.
		RestClient.acceptBidding(gson.toJson(itemList), oid, SysApplication
				.getInstance().getUserId_2(), quoteModel.getStore().getSid()
				.toString(), shipFee, shipType, new RestResult<String>() {

					@Override
					public void onSuccess(ResponseEntity<String> response) {
						processDialog.dismiss();
						if (response.getStatus() == 0) {
							UIHelper.showToast(QuoteEditActivity.this, "报价成功");
							// Marks the order list and user centre for reload, then returns to
							// MainActivity; CLEAR_TOP with SINGLE_TOP removes the screens stacked
							// above it, and "switchTo" is passed as "6".
							SysApplication.getInstance().addRefresh(
									"refreshUserOrder");
							SysApplication.getInstance().addRefresh(
									"refreshUserCenter");
							Intent intent = new Intent();
							intent.setClass(QuoteEditActivity.this,
									MainActivity.class);
							intent.setFlags(
									Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("switchTo", "6");
							startActivity(intent);
						} else {
							UIHelper.showToast(QuoteEditActivity.this,
									response.getDetail());
						}
					}

					@Override
					public void onFailure(String error) {
						processDialog.dismiss();
						UIHelper.showToast(QuoteEditActivity.this, "服务器错误");
					}
				});
	}

	private List<String> getNumberList() {
		List<String> one_list = new ArrayList<String>();
		one_list.add("0");
		one_list.add("1");
		one_list.add("2");
		one_list.add("3");
		one_list.add("4");
		one_list.add("5");
		one_list.add("6");
		one_list.add("7");
		one_list.add("8");
		one_list.add("9");
		return one_list;
	}

	/**
	 * Fills the list and header; mony starts at the order's total fee and is overwritten by
	 * updateTotalPrice after each edit. A non-zero status shows its detail, a failure a server error.
	 */
	private void getData() {
		RestClient.orderByOid(oid, SysApplication.getInstance().getUserId_2(),
				new RestResult<AgencyQuoteModel>() {

					@Override
					public void onSuccess(
							ResponseEntity<AgencyQuoteModel> response) {
						if (response.getStatus() == 0) {
							quoteModel = response.getData();
							// The adapter is built only here, after the order arrives, and
							// quoteModel is assigned first because later callbacks read it.
							mAdapter = new QuoteEditItemAdapter(
									QuoteEditActivity.this, quoteModel
											.getNewOrderItemModel()
											.getItemModels());
							mXListView.setAdapter(mAdapter);
							id_title.setText(quoteModel.getStore().getSname());
							orderId.setText(Long.toString(quoteModel
									.getNewOrderItemModel().getOid()));
							time.setText(quoteModel.getNewOrderItemModel()
									.getFormatCreateTime());
							quoteCount.setText("报" + quoteModel.getStore().getQuoteCount() + "次/成交"
									+ quoteModel.getStore().getDealCount() + "次");
							peference_price
									.setText("￥"
											+ NumberUtil
													.getFloatString(quoteModel
															.getNewOrderItemModel()
															.getTotalFee()
															.doubleValue()));
							mony.setText("￥"
									+ NumberUtil.getFloatString(quoteModel
											.getNewOrderItemModel()
											.getTotalFee().doubleValue()));
						} else {
							UIHelper.showToast(QuoteEditActivity.this, response.getDetail());
						}
					}

					@Override
					public void onFailure(String error) {
						UIHelper.showToast(QuoteEditActivity.this, "服务器错误");
					}
				});
	}

	private RoutePlanSearch mSearch = null;
	private int distance = 0;

	/**
	 * Shows loadDialog for the whole two-step chain; after the route search starts, the dialog is
	 * dismissed only in onGetDrivingRouteResult or its postage callbacks, so every exit of that
	 * chain must dismiss it.
	 */
	private void getOrderDistance() {
		if (loadDialog == null)
			loadDialog = UIHelper.createLoadingDialog(this, "正在加载");
		loadDialog.show();
		RestClient.getOrderDistance(oid, new RestResult<OrderDistanceModel>() {

			@Override
			public void onSuccess(ResponseEntity<OrderDistanceModel> response) {
				if (response.getStatus() == 0) {
					// The route starts at the store's coordinates and ends at the order's
					// coordinates.
					PlanNode stNode = PlanNode.withLocation(new LatLng(
							response.getData().getStoreModel().getBmapLat(),
							response.getData().getStoreModel().getBmapLng()));
					PlanNode enNode = PlanNode.withLocation(new LatLng(
							response.getData().getNewOrderItemModel()
									.getBmapLat(), response.getData()
									.getNewOrderItemModel().getBmapLng()));
					mSearch.drivingSearch((new DrivingRoutePlanOption())
							.from(stNode).to(enNode));
				} else {
					UIHelper.showToast(QuoteEditActivity.this,
							response.getDetail());
					loadDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				loadDialog.dismiss();
				UIHelper.showToast(QuoteEditActivity.this, "服务器错误");
			}
		});
	}


	/**
	 * Joins the five selected digits into one whole number: digits 0,1,2,3,4 give "01234", which
	 * parses to 1234.0. Prices set this way range from 0 to 99999 with no fraction. The result
	 * overwrites the open row's text at once, but the item model changes only in quoteOk.
	 */
	private void changePrice() {
		StringBuffer strValue = new StringBuffer();
		strValue.append(pvWan.getCurrentSelect());
		strValue.append(pvThousand.getCurrentSelect());
		strValue.append(pvBest.getCurrentSelect());
		strValue.append(pvTen.getCurrentSelect());
		strValue.append(pvBise.getCurrentSelect());
		double priceValue = Double.parseDouble(strValue.toString());
		currentPrice.setText("￥" + NumberUtil.getFloatString(priceValue));
	}

	/**
	 * Recomputes the header total from every item's stored total, replacing the order fee that
	 * getData showed.
	 */
	private void updateTotalPrice() {
		double total = 0.0;
		for (ItemModel itemModel : quoteModel.getNewOrderItemModel()
				.getItemModels()) {
			total += itemModel.getTotalPrice();
		}
		mony.setText("￥" + NumberUtil.getFloatString(total));
	}

	private void quoteCancel() {
		quoteContainer.setVisibility(View.GONE);
		// The pickers have already rewritten this row's text, so it is restored from the unchanged
		// item total before the edit state is cleared.
		currentPrice.setText("￥"
				+ NumberUtil.getFloatString(currentItem.getTotalPrice()));
		currentPrice = null;
		currentItem = null;
	}

	private void quoteOk() {
		quoteContainer.setVisibility(View.GONE);
		String price = currentPrice.getText().toString();
		if (price.length() > 0) {
			// Drops the one-character currency sign added by changePrice before the number is
			// parsed back into the item.
			price = price.substring(1);
			currentItem.setTotalPrice(Double.parseDouble(price));
		}
		currentPrice = null;
		currentItem = null;
		// Safe to run after currentItem is cleared because it reads only the item list in
		// quoteModel.
		updateTotalPrice();
	}

	/**
	 * Loads the pickers from the integer part of the item's total, least significant digit last:
	 * 1234.5 gives "1234", so the pickers show 0,1,2,3,4. Above 99999 only the last five digits
	 * are shown, e.g. 123456 shows 2,3,4,5,6.
	 */
	@Override
	public void quotePrice(TextView textView, ItemModel itemModel) {
		String priceValue = Double.toString(itemModel.getTotalPrice());
		int index = priceValue.indexOf(".");
		if (index > 0) {
			priceValue = priceValue.substring(0, index);
		}
		// each picker shows one decimal place, counted from the right
		int length = priceValue.length();
		if (length >= 5) {
			pvWan.setSelected(Integer.parseInt(priceValue.substring(length - 5, length - 4)));
		} else {
			pvWan.setSelected(0);
		}
		if (length >= 4) {
			pvThousand
					.setSelected(Integer.parseInt(priceValue.substring(length - 4, length - 3)));
		} else {
			pvThousand.setSelected(0);
		}
		if (length >= 3) {
			pvBest.setSelected(Integer.parseInt(priceValue.substring(length - 3, length - 2)));
		} else {
			pvBest.setSelected(0);
		}
		if (length >= 2) {
			pvTen.setSelected(Integer.parseInt(priceValue.substring(length - 2, length - 1)));
		} else {
			pvTen.setSelected(0);
		}
		if (length >= 1) {
			pvBise.setSelected(Integer.parseInt(priceValue.substring(length - 1, length)));
		} else {
			pvBise.setSelected(0);
		}
		// From here until OK or Cancel, every picker change writes into this row, and OK writes
		// the result into this item.
		quoteContainer.setVisibility(View.VISIBLE);
		currentPrice = textView;
		currentItem = itemModel;
	}

	@Override
	public void onSelect(String text) {
		changePrice();
	}

	@Override
	public void updateSum() {
		updateTotalPrice();
	}

	/**
	 * Keeps exactly one shipping box checked. Checking one box unchecks the other; that nested
	 * change arrives here with isChecked false, finds the first box checked and does nothing.
	 * Unchecking the only checked box re-checks it.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	    if (isChecked) {
	        if (buttonView == checkLogisticsStore) {
	            checkLogisticsYouchu.setChecked(false);
	        } else if (buttonView == checkLogisticsYouchu) {
	            checkLogisticsStore.setChecked(false);
	        }
	    } else {
	        if (!checkLogisticsStore.isChecked() && !checkLogisticsYouchu.isChecked()) {
	            buttonView.setChecked(true);
	        }
	    }
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// Any search error ends the chain here with a toast and closes the loading dialog.
		if ((result == null)
				|| (result.error != SearchResult.ERRORNO.NO_ERROR)) {
			UIHelper.showToast(this, "抱歉, 计算路程失败");
			loadDialog.dismiss();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			UIHelper.showToast(this, "抱歉, 计算路程失败");
			loadDialog.dismiss();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Takes the first route line offered; its distance is in metres.
			DrivingRouteLine route = result.getRouteLines().get(0);
			distance = route.getDistance();
			// The distance is sent in kilometres, so 12345 m becomes "12.345".
			RestClient.getPostage(oid, Float.toString(distance / 1000f),
					new RestResult<String>() {

						@Override
						public void onSuccess(ResponseEntity<String> response) {
							loadDialog.dismiss();
							if (response.getStatus() == 0) {
								// Kept as the raw string for quote(); the label shows it formatted
								// with a currency sign.
								youchuShipFee = response.getData();
								textLogisticsYouchu.setText(String
										.format("￥%s", NumberUtil
												.getFloatString(Double
														.parseDouble(youchuShipFee))));
							} else {
								UIHelper.showToast(QuoteEditActivity.this, response.getDetail());
							}
						}

						@Override
						public void onFailure(String error) {
							// A postage failure closes the dialog without a message and leaves
							// youchuShipFee unset, so the next quote() tap retries the chain.
							loadDialog.dismiss();
						}
					});
		} else {
			loadDialog.dismiss();
			UIHelper.showToast(this, "抱歉, 计算路程失败");
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the route search created in onCreate.
		mSearch.destroy();
		super.onDestroy();
	}

	/**
	 * Only driving searches are issued, so transit and walking results are ignored.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}
}
