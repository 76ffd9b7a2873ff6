/*
 * Screen on which a user accepts or refuses a pushed order. onCreate binds the views and click
 * handlers. It then calls getData, which fetches the order through RestClient.pushPage and fills
 * in the stars, names, subsidy and a minute/second countdown. It also calls getWebPage, which
 * loads the guarantee-terms page into the embedded WebView. pushPageModel stays null until that
 * fetch succeeds; until then refuseOrder does nothing and no countdown runs. Accepting continues
 * to QuoteEditActivity and refusing returns to MainActivity, both through one lazily created
 * loading dialog.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.PushPageModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.Date;

public class AcceptOrderActivity extends Activity {

    private Button buttonAcceptOrder;
    private Button buttonRefuseOrder;
    private ImageView imageCredit1;
    private ImageView imageCredit2;
    private ImageView imageCredit3;
    private ImageView imageCredit4;
    private ImageView imageCredit5;
    private CheckBox checkbox;
    private TextView textOrderId;
    private TextView textStoreName;
    private TextView textBonus;
    private TextView textProductBox;
    private TextView textOrderTime;
    private TextView textKindCount;
    private TextView textOrderDetail;
    private TextView textTimeLeft;
    private TextView timeTypeName;
    private WebView webview; // 加载网页的webview
    private ImageView menu;
    /**
     * Order data from pushPage. It is null until a successful response, and refuseOrder and every
     * countdown tick read it.
     */
    private PushPageModel pushPageModel;
    /**
     * Order id from the launching intent's oid extra; it is sent with each request and passed on
     * to the detail and quote screens.
     */
    private String orderId;
    /**
     * Created on the first submit and then reused by both acceptOrder and refuseOrder.
     */
    private Dialog processDialog;
    /**
     * Shared by every countdown tick, so onDestroy can cancel all pending ones with a single call.
     */
    private Handler handler = new Handler();
    private TextView textStoreLevel;
    /**
     * Flips on each checkbox change and decides which of the two accept handlers the listener
     * installs next.
     */
    private boolean checkboxs = false;
    /**
     * Terms page that getWebPage loads into the WebView.
     */
    private String url="http://www.company-site.example:8080/user/guaranteeClause";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyao_faxian);
        orderId = getIntent().getStringExtra("oid");
        buttonAcceptOrder = (Button) findViewById(R.id.accept_order);
        buttonRefuseOrder = (Button) findViewById(R.id.refuse_order);

        checkbox = (CheckBox) findViewById(R.id.itemck);

        webview = (WebView) findViewById(R.id.webView1);

        textOrderId = (TextView) findViewById(R.id.text_oid);
        textStoreName = (TextView) findViewById(R.id.store_name);
        textBonus = (TextView) findViewById(R.id.text_bonus);
        imageCredit1 = (ImageView) findViewById(R.id.image_credit1);
        imageCredit2 = (ImageView) findViewById(R.id.image_credit2);
        imageCredit3 = (ImageView) findViewById(R.id.image_credit3);
        imageCredit4 = (ImageView) findViewById(R.id.image_credit4);
        imageCredit5 = (ImageView) findViewById(R.id.image_credit5);
        textProductBox = (TextView) findViewById(R.id.text_product_box);
        textOrderTime = (TextView) findViewById(R.id.text_order_time);
        textKindCount = (TextView) findViewById(R.id.text_kind_count);
        textOrderDetail = (TextView) findViewById(R.id.text_order_detail);
        textTimeLeft = (TextView) findViewById(R.id.text_time_left);
        timeTypeName = (TextView) findViewById(R.id.delivery);

        ImageView back = (ImageView) findViewById(R.id.imageView1);

        checkbox = (CheckBox) findViewById(R.id.itemck);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (!checkboxs) {

                    buttonAcceptOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            UIHelper.showToast(AcceptOrderActivity.this,"请同意优厨担保条款");
                        }
                    });
                    checkboxs = true;
                } else {
                    buttonAcceptOrder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            acceptOrder();
                        }
                    });
                    checkboxs = false;
                }

            }
        });
        menu = (ImageView) findViewById(R.id.imge);
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                UIHelper.showPopMenu(AcceptOrderActivity.this);

            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AcceptOrderActivity.this.finish();
            }
        });


        // The starting accept handler submits directly; the checkbox listener replaces it on each
        // change.
        buttonAcceptOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                acceptOrder();
            }
        });

        buttonRefuseOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                refuseOrder();
                // Disabled after a tap, unless the data is not loaded yet; a failed refuse enables
                // it again.
                buttonRefuseOrder.setEnabled(pushPageModel == null);
            }
        });

        textOrderDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(AcceptOrderActivity.this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets the same oid so it opens this order.
                bundle.putString("oid", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // Both loads start without waiting; the order data arrives later through the pushPage
        // callback.
        getData();
        getWebPage();

    }

    private void acceptOrder() {

        if (processDialog == null) {
            processDialog = UIHelper.createLoadingDialog(AcceptOrderActivity.this, "正在提交");
        }
        processDialog.show();
        // The user id comes from the application singleton, and both callbacks dismiss the loading
        // dialog first.
        RestClient.acceptOrder(orderId, SysApplication.getInstance().getUserId_2(), new RestResult<String>() {

            @Override
            public void onSuccess(ResponseEntity<String> response) {

                processDialog.dismiss();
                // Status 0 counts as success here. The quote screen opens with the same order id,
                // and this screen is not finished.
                if (response.getStatus() == 0) {

                    Intent intent = new Intent();
                    intent.putExtra("oid", orderId);
                    intent.setClass(AcceptOrderActivity.this, QuoteEditActivity.class);
                    startActivity(intent);

                } else {
                    // A non-zero status shows the server's detail text.
                    UIHelper.showToast(AcceptOrderActivity.this, response.getDetail());
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request only dismisses the dialog.
                processDialog.dismiss();
            }
        });
    }

    private void refuseOrder() {

        // Without loaded data there is no end time to check, so a tap before getData succeeds does
        // nothing.
        if (pushPageModel != null) {

            Date dateNow = new Date();
            // Milliseconds divided by 1000 give epoch seconds, the unit in which the end time is
            // compared.
            long timeStamp = dateNow.getTime() / 1000;
            // Past the end time only a toast is shown. The refuse button stays disabled by its
            // click handler.
            if (timeStamp > pushPageModel.getEndTime()) {
                UIHelper.showToast(AcceptOrderActivity.this, "超时");
            } else {
                if (processDialog == null) {
                    processDialog = UIHelper.createLoadingDialog(AcceptOrderActivity.this, "正在提交");
                }

                processDialog.show();
                RestClient.refuseOrder(orderId, SysApplication.getInstance().getUserId_2(), new RestResult<String>() {

                    @Override
                    public void onSuccess(ResponseEntity<String> response) {
                        processDialog.dismiss();
                        if (response.getStatus() == 0) {
                            // Marks the user-order list for reloading, then brings MainActivity
                            // forward. CLEAR_TOP drops the activities above it, including this
                            // one. SINGLE_TOP lets an existing instance receive the intent, with
                            // switchTo set to 3, through onNewIntent.
                            SysApplication.getInstance().addRefresh("refreshUserOrder");

                            Intent intent = new Intent(AcceptOrderActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("switchTo", "3");
                            startActivity(intent);
                        } else {
                            UIHelper.showToast(AcceptOrderActivity.this, response.getDetail());
                            // Re-enables the button so the refusal can be tried again.
                            buttonRefuseOrder.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        processDialog.dismiss();
                        buttonRefuseOrder.setEnabled(true);
                    }
                });
            }
        }
    }

    private void getData() {
        RestClient.pushPage(orderId, SysApplication.getInstance().getUserId_2(), new RestResult<PushPageModel>() {

            @Override
            public void onSuccess(ResponseEntity<PushPageModel> response) {

                if (response.getStatus() == 0) {
                    pushPageModel = response.getData();

                    // Rating is a nullable Integer, and null leaves the default star images.
                    // Otherwise the first stars up to the rating, capped at five, switch to xing1;
                    // for example, rating 3 fills stars one to three.
                    if (pushPageModel.getOrder().getRating()!=null) {
                        int rating = pushPageModel.getOrder().getRating();
                        if (rating > 0) {
                            imageCredit1.setImageResource(R.drawable.xing1);
                        }
                        if (rating > 1) {
                            imageCredit2.setImageResource(R.drawable.xing1);
                        }
                        if (rating > 2) {
                            imageCredit3.setImageResource(R.drawable.xing1);
                        }
                        if (rating > 3) {
                            imageCredit4.setImageResource(R.drawable.xing1);
                        }
                        if (rating > 4) {
                            imageCredit5.setImageResource(R.drawable.xing1);
                        }
                    }

                    textOrderId.setText(pushPageModel.getOrder().getOrderId());
                    textStoreName.setText(pushPageModel.getOrder().getRname());
                    textOrderTime.setText(pushPageModel.getOrder().getFormatCreateTime());
                    textKindCount.setText(pushPageModel.getKinds().toString());
                    timeTypeName.setText(pushPageModel.getOrder().getTimeTypeName());

                    // A null subsidy shows ￥0.00. Otherwise the amount is turned into a double and
                    // formatted by NumberUtil.getFloatString.
                    if (pushPageModel.getOrder().getSubsidies()!=null) {
                        textBonus.setText("￥" + NumberUtil.getFloatString(pushPageModel.getOrder().getSubsidies().doubleValue()));
                    }else{
                        textBonus.setText("￥"+"0.00");
                    }


                    Date dateNow = new Date();
                    long timeStamp = dateNow.getTime() / 1000;
                    long timeEnd = pushPageModel.getEndTime();
                    System.out.println("s:" + timeStamp + " d:" + timeEnd);
                    // Example: an end time 125 s after now gives minute 2 and second 5, shown as
                    // 2分5秒, and setTimeLeft then starts the ticks. At or past the end the label
                    // reads 已结束 and no tick is scheduled.
                    if (timeEnd > timeStamp) {
                        long span = timeEnd - timeStamp;
                        long minute = span / 60;
                        long second = span - minute * 60;
                        textTimeLeft.setText(String.format("%d分%d秒", minute, second));
                        setTimeLeft();
                    } else {
                        textTimeLeft.setText("已结束");
                    }
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Each tick works out the remaining time from the clock again instead of subtracting one
     * second, so a late tick does not skew the display.
     */
    private void setTimeLeft() {

        // 这里会不准确，应该连上服务器拿时间
        if (pushPageModel != null) {
            // The Handler binds to the main Looper. Each tick schedules the next one 1 s later and
            // stops once the end time has passed or the screen is destroyed.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Date dateNow = new Date();
                    long timeStamp = dateNow.getTime() / 1000;
                    long timeEnd = pushPageModel.getEndTime();

                    if (timeEnd > timeStamp) {
                        long span = timeEnd - timeStamp;
                        long minute = span / 60;
                        long second = span - minute * 60;

                        textTimeLeft.setText(String.format("%d分%d秒", minute, second));
                        // The recursive call posts the next tick from inside the current one.
                        setTimeLeft();
                    } else {
                        textTimeLeft.setText("已结束");
                    }

                }
            }, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending Runnable and message on this Handler, so no tick
        // touches the views after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getWebPage() {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL in this view keeps link navigation inside
                // the embedded WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                setProgress(progress * 1000);
            }
        });

        webview.loadUrl(url);
    }


}
