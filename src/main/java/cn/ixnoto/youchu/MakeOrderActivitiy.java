/*
 * Shows an order screen for a cart of LeveModel items passed in the launching intent, lets the
 * user choose a quote time, a delivery type and an address, and submits the order. onCreate binds
 * the views, then sends requests for the order settings and the default address; their callbacks
 * fill orderSetting, quoteTime, timeType and addressModel. onNewIntent merges a returned address
 * or an extra item into the same state, and refreshTotal recomputes the summary after each cart
 * change. makeOrder checks the three selections and may ask for confirmation before saveOrder
 * serialises the cart to JSON and posts it.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.adapter.MakeOrderItemAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.OrderSubmitItem;
import cn.ixnoto.youchu.entity.model.QuoteTime;
import cn.ixnoto.youchu.entity.model.ShouhuoModel;
import cn.ixnoto.youchu.entity.model.TimeType;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.impl.IAddItem;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * Registers itself on its adapter as the IAddItem callback, so the adapter can send the user to
 * the item list to add more goods.
 */
public class MakeOrderActivitiy extends Activity implements IXListViewRefreshListener, IXListViewLoadMore, IAddItem {

    /**
     * The cart; this same list instance is handed to MakeOrderItemAdapter, and onNewIntent mutates
     * it in place and then calls notifyDataSetChanged.
     */
    private ArrayList<LeveModel> currentLevelModel = new ArrayList<LeveModel>();
    private MakeOrderItemAdapter mAdapter;
    private TextView textViewsj, quding, textView3, determine, cancel, textViewps, textNoneAddress, textAddress;
    private Button button;
    private TextView textSum, textPrice;
    private PickerView pickerView, pickerViewtwo;
    private RelativeLayout layoutbj, layout, la2, relativeLayout1;
    private ImageView imageView1, imge;
    private XListView mXListView;
    private View dialogView, myBuilderView;
    /**
     * Null until getOrderSetting succeeds; both picker dialogs only fill their PickerView when it
     * is non-null.
     */
    private ShouhuoModel orderSetting;
    private List<AddressResultModel> defaultAddress;
    private AddressResultModel addressModel;
    private String isDefault;
    private String contactId;
    /**
     * Id of the chosen quote time, kept as a string; null until the settings arrive or the user
     * picks one, and makeOrder refuses to submit while it is null.
     */
    private String quoteTime;
    /**
     * Id of the chosen delivery type, set the same way as quoteTime and checked the same way by
     * makeOrder.
     */
    private String timeType;
    private String boxId;
    private String agencyId;
    /**
     * Tells the shared picker listener which settings list its selected index refers to; the
     * quote-time dialog sets it to true and the delivery dialog to false, but only when
     * orderSetting is loaded.
     */
    private boolean selectQuoteTime = false;
    /**
     * Created on the first submission and reused afterwards.
     */
    private Dialog processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingd_xinxi);
        Intent intent = getIntent();
        @SuppressWarnings("unchecked")
        ArrayList<LeveModel> list = (ArrayList<LeveModel>) intent.getExtras().getSerializable("list");
        if (list != null) {
            currentLevelModel = list;
        }
        boxId = this.getIntent().getStringExtra("boxId");
        agencyId = this.getIntent().getStringExtra("agencyId");
        // A single "LeveModel" extra is appended after any "list" extra, so the cart can be seeded
        // from either or both.
        LeveModel leveModel = (LeveModel) intent.getExtras().getSerializable("LeveModel");
        if (leveModel != null) {
            currentLevelModel.add(leveModel);
        }
        mXListView = (XListView) findViewById(R.id.list);
        mAdapter = new MakeOrderItemAdapter(MakeOrderActivitiy.this, currentLevelModel);
        mAdapter.setAddItem(this);
        mXListView.setAdapter(mAdapter);
        mXListView.NotRefreshAtBegin();
        mXListView = (XListView) findViewById(R.id.list);
        mXListView.setAdapter(mAdapter);
        mXListView.NotRefreshAtBegin();
        pickerView = (PickerView) findViewById(R.id.two);
        layout = (RelativeLayout) findViewById(R.id.la);
        quding = (TextView) findViewById(R.id.quding);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        la2 = (RelativeLayout) findViewById(R.id.la2);
        textView3 = (TextView) findViewById(R.id.textView3);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imge = (ImageView) findViewById(R.id.imge);
        layoutbj = (RelativeLayout) findViewById(R.id.la1);
        textViewsj = (TextView) findViewById(R.id.getsjian);
        textViewps = (TextView) findViewById(R.id.getpsong);
        button = (Button) findViewById(R.id.button);
        textSum = (TextView) findViewById(R.id.sum);
        textPrice = (TextView) findViewById(R.id.price);
        textNoneAddress = (TextView) findViewById(R.id.text_none_address);
        textAddress = (TextView) findViewById(R.id.text_address);
        textViewps.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
            }
        });
        imageView1.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        imge.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                UIHelper.showPopMenu(MakeOrderActivitiy.this);
            }
        });
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                makeOrder();
            }
        });
        quding.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        textView3.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });
        layoutbj.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showQuoteTimeDialog();
            }

            /**
             * 报价时间对话框
             */
            private void showQuoteTimeDialog() {
                // myBuildertwo inflates a fresh dialog view into myBuilderView on every call, so
                // the findViewById lookups below find this dialog's own views.
                AlertDialog.Builder builder = myBuildertwo(MakeOrderActivitiy.this);
                final AlertDialog dialog = builder.show();
                dialog.setCanceledOnTouchOutside(false);
                // The select and close buttons only dismiss the dialog; the choice itself is
                // stored as soon as the picker reports a selection.
                determine = (TextView) myBuilderView.findViewById(R.id.text_select);
                cancel = (TextView) myBuilderView.findViewById(R.id.text_close);

                // 确定
                determine.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                // 取消
                cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                pickerViewtwo = (PickerView) myBuilderView.findViewById(R.id.dolgtwo);
                // Labels are added in the order of getQuoteTimes(), so a picker index maps
                // straight back into that list; if settings have not loaded, the picker stays
                // empty and selectQuoteTime keeps its previous value.
                if (orderSetting != null) {
                    selectQuoteTime = true;
                    List<String> list = new ArrayList<String>();
                    for (QuoteTime quoteTime : orderSetting.getQuoteTimes()) {
                        list.add(quoteTime.getType());
                    }
                    pickerViewtwo.setData(list);
                }
                pickerViewtwo.setOnSelectListener(new PickerView.onSelectListener() {
                    @Override
                    public void onSelect(String text) {
                        // For example, picking the second label gives index 1, so
                        // getQuoteTimes().get(1) supplies both the stored id and the text shown in
                        // textViewsj.
                        int index = pickerViewtwo.getCurrentSelect();
                        // The branch depends on the shared selectQuoteTime field, not on which
                        // dialog owns this listener.
                        if (selectQuoteTime) {
                            QuoteTime quoteTimeModel = orderSetting.getQuoteTimes().get(index);
                            quoteTime = quoteTimeModel.getId().toString();
                            textViewsj.setText(quoteTimeModel.getType());
                        } else {
                            TimeType timeTypeModel = orderSetting.getTimeTypes().get(index);
                            timeType = timeTypeModel.getId().toString();
                            textViewps.setText(timeTypeModel.getType());
                        }
                    }
                });
            }

        });
        la2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showDeliveryDialog();
            }

            /**
             * 配送对话框
             */
            private void showDeliveryDialog() {
                AlertDialog.Builder builder = myBuildertwo(MakeOrderActivitiy.this);
                final AlertDialog dialog = builder.show();
                dialog.setCanceledOnTouchOutside(false);
                determine = (TextView) myBuilderView.findViewById(R.id.text_select);
                cancel = (TextView) myBuilderView.findViewById(R.id.text_close);
                pickerViewtwo = (PickerView) myBuilderView.findViewById(R.id.dolgtwo);
                if (orderSetting != null) {
                    selectQuoteTime = false;
                    List<String> list = new ArrayList<String>();
                    for (TimeType timeType : orderSetting.getTimeTypes()) {
                        list.add(timeType.getType());
                    }
                    pickerViewtwo.setData(list);
                }

                // 确定
                determine.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

                // 取消
                cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });
                pickerViewtwo.setOnSelectListener(new PickerView.onSelectListener() {

                    @Override
                    public void onSelect(String text) {
                        // Index 0 here maps to getTimeTypes().get(0), since the labels were added
                        // in that list's order.
                        int index = pickerViewtwo.getCurrentSelect();
                        if (selectQuoteTime) {
                            QuoteTime quoteTimeModel = orderSetting.getQuoteTimes().get(index);
                            quoteTime = quoteTimeModel.getId().toString();
                            textViewsj.setText(quoteTimeModel.getType());
                        } else {
                            TimeType timeTypeModel = orderSetting.getTimeTypes().get(index);
                            timeType = timeTypeModel.getId().toString();
                            textViewps.setText(timeTypeModel.getType());
                        }
                    }
                });
            }

        });
        // Opens AddressListActivity with "fromOrder" set to "1"; an address delivered back to this
        // activity is read in onNewIntent from the "address" extra.
        layout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(MakeOrderActivitiy.this, AddressListActivity.class);
                intent.putExtra("fromOrder", "1");
                startActivity(intent);
            }
        });
        // Scrolls the list toward its end so the most recently added item is visible.
        int itemSize = currentLevelModel.size();
        if (itemSize > 0)
            mXListView.setSelection(itemSize);
        // Shows the totals for the seeded cart before the two requests below return and fill in
        // the settings and the address.
        refreshTotal();
        getOrderSetting();
        getAddress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getExtras() must be non-null; the "address" and "LeveModel" extras are each optional and
        // handled independently.
        AddressResultModel address = (AddressResultModel) intent.getExtras().getSerializable("address");
        if (address != null) {
            textNoneAddress.setVisibility(View.GONE);
            // Stores the address in addressModel, which satisfies makeOrder's address check.
            refreshAddress(address);
        }
        // 刷列表
        LeveModel leveModel = (LeveModel) intent.getExtras().getSerializable("LeveModel");
        if (leveModel != null) {
            // Merges by item id: if the cart holds item 5 with quantity 2 and item 5 arrives with
            // quantity 3, that row becomes 5 and no new row is added.
            boolean found = false;
            for (LeveModel model : currentLevelModel) {
                // Compares intValue() so the Integer ids are compared by value rather than by
                // object identity.
                if (model.getItemId().intValue() == leveModel.getItemId().intValue()) {
                    Integer count = model.getItemNumber() + leveModel.getItemNumber();
                    model.setItemNumber(count);
                    found = true;
                    break;
                }
            }
            if (!found)
                currentLevelModel.add(leveModel);
            mAdapter.notifyDataSetChanged();
            int itemSize = currentLevelModel.size();
            if (itemSize > 0)
                mXListView.setSelection(itemSize);
            refreshTotal();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Uses only the first element of the given list and merges it by item id, with the same
     * quantity-summing rule as onNewIntent.
     */
    private void addModel(List<LeveModel> leveModelList) {
        if (leveModelList == null || leveModelList.size() == 0)
            return;
        if (currentLevelModel.size() == 0) {

            currentLevelModel.add(leveModelList.get(0));

        } else {
            LeveModel leveModel = leveModelList.get(0);
            boolean found = false;
            for (LeveModel model : currentLevelModel) {
                if (model.getItemId().intValue() == leveModel.getItemId().intValue()) {
                    Integer count = model.getItemNumber() + leveModel.getItemNumber();
                    model.setItemNumber(count);
                    found = true;
                    break;
                }
            }
            if (!found)
                currentLevelModel.add(leveModel);
        }
    }

    /**
     * Counts only rows that are checked and have a positive quantity. For example, item A checked
     * with quantity 2 at 3.5 and item B unchecked with quantity 1 give "1" kind of goods and a sum
     * of 7.0.
     */
    private void refreshTotal() {
        if (currentLevelModel != null) {
            double sum = 0;
            int count = 0;
            for (LeveModel leveModel : currentLevelModel) {
                if (leveModel.getItemNumber() > 0 && leveModel.isCheck()) {
                    count++;
                    sum += leveModel.getItemNumber() * leveModel.getPrice();
                }
            }
            textSum.setText("共" + count + "种商品");
            // The sum is a double accumulated row by row and formatted by
            // NumberUtil.getFloatString before display.
            textPrice.setText("￥" + NumberUtil.getFloatString(sum));
        }

    }

    /**
     * Queries the user's addresses with isDefault and contactId as they stand; on status 0 the
     * first returned address becomes the selection, an empty result leaves the no-address notice
     * visible, and any other status shows the server's detail text.
     */
    private void getAddress() {
        RestResult<List<AddressResultModel>> addressCallback = new RestResult<List<AddressResultModel>>() {
            @Override
            public void onSuccess(ResponseEntity<List<AddressResultModel>> response) {
                if (response.getStatus() == 0) {
                    defaultAddress = response.getData();
                    if (defaultAddress.size() > 0) {
                        textNoneAddress.setVisibility(View.GONE);
                        refreshAddress(defaultAddress.get(0));
                    }
                } else {
                    UIHelper.showToast(MakeOrderActivitiy.this, response.getDetail());
                }
            }

            @Override
            public void onFailure(String error) {
                UIHelper.showToast(MakeOrderActivitiy.this, "服务器错误");
            }
        };
        RestClient.queryAddress(SysApplication.getInstance().getUserId_2(), isDefault, contactId, addressCallback);
    }

    /**
     * Keeps the chosen address for makeOrder and displays contact name, phone, the three region
     * names and the street address, separated by single spaces.
     */
    private void refreshAddress(AddressResultModel address) {
        addressModel = address;
        textAddress.setText(new StringBuilder(String.valueOf(addressModel.getContactName())).append(" ").append(addressModel.getMobilePhone()).append(" ")
                .append(addressModel.getSname()).append(" ").append(addressModel.getCname()).append(" ").append(addressModel.getDname())
                .append(" ").append(addressModel.getAddress()).toString());
    }

    /**
     * On status 0 preselects the first quote time and the first delivery type, so makeOrder's null
     * checks pass even if the user never opens either dialog.
     */
    private void getOrderSetting() {
        RestResult<ShouhuoModel> orderSettingCallback = new RestResult<ShouhuoModel>() {
            @Override
            public void onSuccess(ResponseEntity<ShouhuoModel> response) {
                if (response.getStatus() == 0) {
                    orderSetting = response.getData();
                    QuoteTime quoteTimeModel = orderSetting.getQuoteTimes().get(0);
                    quoteTime = quoteTimeModel.getId().toString();
                    textViewsj.setText(quoteTimeModel.getType());
                    TimeType timeTypeModel = orderSetting.getTimeTypes().get(0);
                    timeType = timeTypeModel.getId().toString();
                    textViewps.setText(timeTypeModel.getType());
                } else {
                    UIHelper.showToast(MakeOrderActivitiy.this, response.getDetail());
                }
            }

            @Override
            public void onFailure(String error) {
                UIHelper.showToast(MakeOrderActivitiy.this, "服务器错误");
            }
        };
        RestClient.getOrderSetting(orderSettingCallback);
    }

    /**
     * Checks address, quote time and delivery type in that order and stops at the first one
     * missing with a toast. When isShowOrderInfo() is true, a confirmation dialog appears first:
     * one button only closes it, the other closes it and submits.
     */
    private void makeOrder() {
        if (addressModel == null) {
            UIHelper.showToast(MakeOrderActivitiy.this, "请选择收货地址");
            return;
        }
        if (quoteTime == null) {
            UIHelper.showToast(MakeOrderActivitiy.this, "请选择报价时间");
            return;
        }
        if (timeType == null) {
            UIHelper.showToast(MakeOrderActivitiy.this, "请选择配送类型");
            return;
        }
        if (SysApplication.getInstance().isShowOrderInfo()) {
            // myBuilder refills dialogView, so the button lookups below must come after this call.
            AlertDialog.Builder builder = myBuilder(MakeOrderActivitiy.this);
            final AlertDialog dialog = builder.show();
            dialog.setCanceledOnTouchOutside(false);
            Button ortherbtnemil = (Button) dialogView.findViewById(R.id.ortherbtnemil);
            ortherbtnemil.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            Button ortherbtnweb = (Button) dialogView.findViewById(R.id.ortherbtnweb);
            ortherbtnweb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    saveOrder();
                }
            });
        } else
            saveOrder();
    }

    /**
     * Converts each cart row into an OrderSubmitItem carrying item id, quantity and promotion id.
     */
    private void saveOrder() {
        List<OrderSubmitItem> itemList = new ArrayList<OrderSubmitItem>();
        for (int i = 0; i < currentLevelModel.size(); i++) {
            LeveModel model = currentLevelModel.get(i);
            OrderSubmitItem item = new OrderSubmitItem();
            item.setItemId(model.getItemId());
            item.setQuantity(model.getItemNumber());
            item.setPromotionId(model.getPromotionId());
            itemList.add(item);
        }
        // The address, user and selection ids are read at submit time, so later changes on screen
        // do not alter this request.
        final String contactId = addressModel.getContactId().toString();
        final String uid = SysApplication.getInstance().getUserId_2();
        final String quoteId = quoteTime;
        final String timeId = timeType;
        if (processDialog == null)
            processDialog = UIHelper.createLoadingDialog(MakeOrderActivitiy.this, "正在提交");
        // The loading dialog is dismissed in every onSuccess branch and in onFailure.
        processDialog.show();
        RestResult<String> orderCallback = new RestResult<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> response) {
                // Status 0 returns to MainActivity; status 709 shows the server's detail and
                // closes this screen; any other status shows the detail and keeps the screen open
                // for another try.
                if (response.getStatus() == 0) {
                    // Marks the user's order list and the user centre for refresh, then returns to
                    // MainActivity. CLEAR_TOP closes activities above it, and SINGLE_TOP lets an existing
                    // MainActivity receive the intent with switchTo "3".
                    SysApplication.getInstance().addRefresh("refreshUserOrder");
                    SysApplication.getInstance().addRefresh("refreshUserCenter");
                    Intent intent = new Intent(MakeOrderActivitiy.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("switchTo", "3");
                    startActivity(intent);
                } else if (response.getStatus() == 709) {
                    UIHelper.showToast(MakeOrderActivitiy.this, response.getDetail());
                    finish();
                } else
                    UIHelper.showToast(MakeOrderActivitiy.this, response.getDetail());
                processDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                UIHelper.showToast(MakeOrderActivitiy.this, "服务器错误");
                processDialog.dismiss();
            }
        };

        Gson gson = new Gson();
        // Gson serialises the item list into a JSON array string, which is sent together with the
        // ids, the city name and the boxId and agencyId extras from the launching intent.
        String orderItemJson = gson.toJson(itemList);
        RestClient.saveOrder(orderItemJson, quoteId, uid, timeId, contactId, SysApplication.getInstance().getCityName(), boxId, agencyId,
                orderCallback);
    }

    /**
     * Inflates customview2 into the dialogView field on each call; callers read their buttons from
     * that field straight after, so the view belongs to the most recent dialog.
     */
    protected AlertDialog.Builder myBuilder(MakeOrderActivitiy dialogWindows) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
        dialogView = inflater.inflate(R.layout.customview2, null);
        return builder.setView(dialogView);
    }

    /**
     * Same pattern as myBuilder, but inflates adddolg into myBuilderView, which both picker
     * dialogs share.
     */
    protected AlertDialog.Builder myBuildertwo(MakeOrderActivitiy dialogWindows) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(dialogWindows);
        myBuilderView = inflater.inflate(R.layout.adddolg, null);
        return builder.setView(myBuilderView);
    }

    @Override
    public void addItem() {
        Intent intent = new Intent();
        intent.setClass(MakeOrderActivitiy.this, ItemListActivity.class);
        startActivity(intent);
    }
}
