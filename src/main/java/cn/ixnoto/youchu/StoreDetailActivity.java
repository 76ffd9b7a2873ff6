/*
 * Shows one store's detail page. The page takes "sid", "mbid" and "mid" from the launching intent
 * and calls getData, whose asynchronous callback fills the star rating, certification badge, stall
 * line, counts and logo, and stores the result in storeModel. The three row layouts open agent,
 * certification and comment screens for sid. For a logged-in user whose role is
 * Config.ROLE_NORMAL, the submit button runs refreshProductBox, which loads and caches the user's
 * product boxes. It then shows either a picker dialog that opens ProductBoxEditActivity for this
 * store's agency, or a prompt that leads to the catalog screen. The dialog helpers share
 * myBuilderView, so each dialog must be built before its views are looked up.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.Expandable.SelectProductBoxCatalogActivity;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.entity.model.StoreModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.widgets.CircularImage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends Activity implements View.OnClickListener{

    private ImageView imageOne, imageTwo, imageThere, imageFour, approve;
    private ImageView imageFrive;
    private RelativeLayout layout, layout2, layout3;
    private ImageView goBack;
    private LinearLayout productBoxContainer;
    private PickerView pickerView;
    private TextView category, model, sname, mname, dealCount,agency,mbRegionName;
    private TextView buttonCancel, buttonSelect;
    private TextView mbname, reviewCount, yearsCount;
    private PickerView pickerViewtwo;
    /**
     * Root view of the most recently inflated dialog layout; myBuildertwo and myBuilder each
     * overwrite it, and BusinessOrder, Goodsdolg and showSelect read their child views from it.
     */
    private View myBuilderView;
    private Button buttonSubmit;
    private ImageView menu;
    private String attestation;
    private CircularImage logo;
    private TextView determine;
    private TextView opendolg;
    private Dialog loadDialog;

    /**
     * Cache of the current user's product boxes; its order defines the picker positions that
     * BusinessOrder's confirm handler uses as indexes.
     */
    private List<ProductBox> productList;
    /**
     * Whole-number rating from getData, used to choose how many of the five star images to fill.
     */
    private int review;
    private String mbid = null;
    /**
     * Starts as the intent's "sid" and is replaced by the server's sid once getData succeeds, so
     * later row taps pass the server value.
     */
    private String sid = null;
    /**
     * Null until getData succeeds; BusinessOrder reads its agency id.
     */
    private StoreModel storeModel;

    private String mid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pfsc_one);
        sid = getIntent().getStringExtra("sid");
        mbid = getIntent().getStringExtra("mbid");
        mid = getIntent().getStringExtra("mid");
        imageOne = (ImageView) findViewById(R.id.image_one);
        imageTwo = (ImageView) findViewById(R.id.image_two);
        imageThere = (ImageView) findViewById(R.id.image_there);
        imageFour = (ImageView) findViewById(R.id.image_four);
        approve = (ImageView) findViewById(R.id.setimege);
        imageFrive = (ImageView) findViewById(R.id.image_five);
        layout = (RelativeLayout) findViewById(R.id.layot3);
        layout2 = (RelativeLayout) findViewById(R.id.layou4);
        layout3 = (RelativeLayout) findViewById(R.id.layou5);
        logo = (CircularImage) findViewById(R.id.btn);
        buttonSubmit = (Button) findViewById(R.id.button_submit);
        productBoxContainer = (LinearLayout) findViewById(R.id.productbox_container);
        buttonCancel = (TextView) findViewById(R.id.button_cancel);
        mbRegionName = (TextView) findViewById(R.id.mbRegionName);
        buttonCancel.setOnClickListener(this);
        buttonSelect = (TextView) findViewById(R.id.button_select);
        buttonSelect.setOnClickListener(this);
        pickerView = (PickerView) findViewById(R.id.picker_productbox);
        category = (TextView) findViewById(R.id.textView7);
        model = (TextView) findViewById(R.id.textView5);
        sname = (TextView) findViewById(R.id.sname);
        mname = (TextView) findViewById(R.id.textView1);
        dealCount = (TextView) findViewById(R.id.textView4);
        mbname = (TextView) findViewById(R.id.mbname);
        reviewCount = (TextView) findViewById(R.id.haitian03);
        yearsCount = (TextView) findViewById(R.id.haitian2);
        goBack = (ImageView) findViewById(R.id.imag01);
        menu = (ImageView) findViewById(R.id.imge);
        agency = (TextView) findViewById(R.id.haitian);
        // Opens the shared popup menu anchored to this activity.
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UIHelper.showPopMenu(StoreDetailActivity.this);
            }
        });
        layout.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        goBack.setOnClickListener(this);

        // 判断是否登录
        if (SysApplication.getInstance().isLogin()) {
            // 判断当前用户的角色，如果是达人，则屏蔽点击进货单，屏蔽点击购买
            if (Config.ROLE_NORMAL.equals(SysApplication.getInstance().getCurrentRole())) {
                // 设置进货单点击事件
                // Hidden until the store has loaded: the box picked goes to its dealer, so
                // getData's success shows the button.
                if (storeModel == null) {
                    buttonSubmit.setVisibility(View.GONE);
                } else {
                    buttonSubmit.setVisibility(View.VISIBLE);
                }
                buttonSubmit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // 显示进货单分类
                        refreshProductBox();
                    }
                });


            }else {
                buttonSubmit.setVisibility(View.GONE);
            }
        }else {
            // A logged-out user keeps the button's layout visibility, and tapping it goes to the
            // login screen instead of loading product boxes.
            buttonSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(StoreDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Runs after all listeners are attached; the request is asynchronous, so the views show
        // their layout defaults until the callback fills them.
        getData();
    }

    @Override
    public void onClick(View v) {
        // The three row layouts each start a screen with only "sid" as an extra.
        switch (v.getId()) {
            // 退出当前页面
            case R.id.imag01:
                finish();
            case R.id.button_cancel:
                productBoxContainer.setVisibility(View.GONE);
                break;

            case R.id.layot3:
                Intent layot3 = new Intent();
                layot3.putExtra("sid", sid);
                layot3.setClass(this, StoreAgentActivity.class);
                startActivity(layot3);
                break;
            case R.id.layou4:
                Intent layou4 = new Intent();
                layou4.putExtra("sid", sid);
                layou4.setClass(this, StoreCertifyActivity.class);
                startActivity(layou4);
                break;
            case R.id.layou5:
                Intent layou5 = new Intent();
                layou5.putExtra("sid", sid);
                layou5.setClass(this, StoreCommentActivity.class);
                startActivity(layou5);
                break;
            // Hides the product box container, as the cancel case does.
            case R.id.button_select:
                productBoxContainer.setVisibility(View.GONE);
                break;
        }
    }
    private void BusinessOrder(){
            AlertDialog.Builder builder = myBuildertwo(StoreDetailActivity.this);
            // show() creates and displays the dialog from the builder whose view myBuildertwo has
            // just inflated.
            AlertDialog dialog = builder.show();
            // A stray tap outside does not close the dialog, so the user confirms or uses the
            // close text.
            dialog.setCanceledOnTouchOutside(false);
            // Looked up in the adddolg layout that myBuildertwo has just assigned to
            // myBuilderView; the determine and opendolg fields are reassigned on every dialog.
            determine = (TextView) myBuilderView.findViewById(R.id.text_select);//确定
            opendolg = (TextView) myBuilderView.findViewById(R.id.text_close);//关闭
            determine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Picker positions match productList indexes because showSelect adds names in
                    // list order. A negative index means nothing is selected and the tap does
                    // nothing. storeModel is set only by getData's success callback, which also
                    // shows the button that opens this dialog.
                    int index = pickerViewtwo.getCurrentSelect();
                    if (index >= 0) {
                        Intent intent = new Intent();
                        ProductBox productBox = productList.get(index);
                        intent.putExtra("agencyId", storeModel.getAgencyId());
                        intent.putExtra("name", productBox.getName());
                        intent.putExtra("boxId", productBox.getId().toString());
                        intent.putExtra("level", productBox.getLevel());
                        intent.setClass(StoreDetailActivity.this, ProductBoxEditActivity.class);
                        startActivity(intent);
                    }
                }
            });
            opendolg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
    }
    /**
     * Prompt used when the user has no product boxes: confirm opens
     * SelectProductBoxCatalogActivity, and close dismisses the prompt.
     */
    private void Goodsdolg(){
        AlertDialog.Builder builder = myBuilder(StoreDetailActivity.this);
        AlertDialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(false);
        // Same ids as in the picker dialog, but read from the goodsdolg layout that myBuilder has
        // just inflated.
        determine = (TextView) myBuilderView.findViewById(R.id.text_select);//确定
        opendolg = (TextView) myBuilderView.findViewById(R.id.text_close);//关闭
        determine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(StoreDetailActivity.this, SelectProductBoxCatalogActivity.class);
                startActivity(intent);
            }
        });
        opendolg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 重新加载进货单分类
     */
    private void refreshProductBox(){
        // With a non-empty cached list, the picker dialog opens without a request. BusinessOrder
        // must run before showSelect, because showSelect finds the picker inside the view that
        // BusinessOrder inflates.
        if (productList != null && productList.size() != 0) {
            BusinessOrder();
            showSelect();
        } else {
            // 获取进货单
            if (loadDialog == null) {
                // Created once and reused on later taps.
                loadDialog = UIHelper.createLoadingDialog(this, "正在加载");
            }
            loadDialog.show();
            // Requests the boxes for the current user id; the callback decides between the picker
            // and the empty-list prompt.
            RestClient.getUserProductBoxList(SysApplication.getInstance()
                    .getUserId_2(), new RestResult<List<ProductBox>>() {
                @Override
                public void onSuccess(ResponseEntity<List<ProductBox>> response) {
                    if (response.getStatus() == 0) {
                        // Cached for later taps. If the server returns null or an empty list, the
                        // cache stays unusable and the next tap asks the server again.
                        productList = response.getData();
                        if (productList != null && productList.size() > 0) {
                            BusinessOrder();
                            showSelect();
                        }else {

                                Goodsdolg();
                        }
                    } else {
                        // Status 0 means success; any other status shows the server's detail text
                        // and opens no dialog.
                        UIHelper.showToast(StoreDetailActivity.this, response.getDetail());
                    }
                    // Runs after both status branches, so the loading dialog closes either way.
                    loadDialog.dismiss();
                }

                @Override
                public void onFailure(String error) {
                    UIHelper.showToast(StoreDetailActivity.this, "服务器错误");
                    loadDialog.dismiss();
                }
            });
        }
    }

    /**
     * 显示进货单分类选择
     */
    private void showSelect(){
        // Names are added in productList order; for example, boxes [A, B] give picker entries [A,
        // B], and selecting position 1 later picks B.
        List<String> select = new ArrayList<String>();
        for (int i = 0; i < productList.size(); i++) {
            ProductBox productBox = productList.get(i);
            select.add(productBox.getName());
        }
        // Found in myBuilderView, which must hold the adddolg layout at this point. The caller
        // ensures this by calling BusinessOrder first.
        pickerViewtwo = (PickerView) myBuilderView.findViewById(R.id.dolgtwo);
        pickerViewtwo.setData(select);
    }

    private void getData() {
        // mid must be a decimal integer string, since Integer.parseInt throws on null or on
        // non-numeric text.
        RestClient.queryByMbid(mbid,sid,Integer.parseInt(mid), new RestResult<StoreModel>() {

            @Override
            public void onSuccess(ResponseEntity<StoreModel> response) {
                if (response.getStatus() == 0) {
                    storeModel = response.getData();
                    // The dealer is known now, so a normal user may pick a box (see onCreate).
                    if (SysApplication.getInstance().isLogin()
                            && Config.ROLE_NORMAL.equals(SysApplication.getInstance().getCurrentRole())) {
                        buttonSubmit.setVisibility(View.VISIBLE);
                    }
                    // The int cast drops any fraction, so a rating of 4.7 lights four stars.
                    // Values 1 to 5 fill that many stars in order, and any other value leaves all
                    // five at their layout image.
                    review = (int) storeModel.getRating();
                    if (review == 1) {
                        imageOne.setImageResource(R.drawable.xing3);
                    }
                    if (review == 2) {
                        imageOne.setImageResource(R.drawable.xing3);
                        imageTwo.setImageResource(R.drawable.xing3);
                    }
                    if (review == 3) {
                        imageOne.setImageResource(R.drawable.xing3);
                        imageTwo.setImageResource(R.drawable.xing3);
                        imageThere.setImageResource(R.drawable.xing3);
                    }
                    if (review == 4) {
                        imageOne.setImageResource(R.drawable.xing3);
                        imageTwo.setImageResource(R.drawable.xing3);
                        imageThere.setImageResource(R.drawable.xing3);
                        imageFour.setImageResource(R.drawable.xing3);
                    }
                    if (review == 5) {
                        imageOne.setImageResource(R.drawable.xing3);
                        imageTwo.setImageResource(R.drawable.xing3);
                        imageThere.setImageResource(R.drawable.xing3);
                        imageFour.setImageResource(R.drawable.xing3);
                        imageFrive.setImageResource(R.drawable.xing3);
                    }
                    // 设置认证类型
                    attestation = String.valueOf(storeModel.getRealStatus());
                    if ("0".equals(attestation)) {// 实名认证未通过
                        approve.setImageResource(R.drawable.vcon2);
                    }
                    if ("1".equals(attestation)) {// 实名认证提交,审核中
                        approve.setImageResource(R.drawable.vcon2);
                    }
                    if ("2".equals(attestation)) {// 实名认证已通过
                        approve.setImageResource(R.drawable.vcon);
                    }
                    if ("3".equals(attestation)) {// 实名认证提交,审核失败
                        approve.setImageResource(R.drawable.vcon2);
                    }
                    // The stall line needs both names. For example, region "A" and stall "B" show
                    // "A—" followed by "B"; if either is null, only "无摊位" (no stall) is shown.
                    if (storeModel.getMbname() != null&&storeModel.getMbRegionName() != null){
                        mbRegionName.setText(storeModel.getMbRegionName()+ "—");
                        mbname.setText(storeModel.getMbname());
                    }else {
                        mbRegionName.setText("无摊位");
                    }
                    // Replaces the intent's sid with the server's, so the agent, certification and
                    // comment screens get the store's own id.
                    sid = storeModel.getSid().toString();
                    sname.setText(storeModel.getSname());
                    mname.setText(storeModel.getMname());
                    // Converted to a string because TextView.setText(int) treats an int as a
                    // string resource id.
                    dealCount.setText(Integer.toString(storeModel.getDealCount()));
                    category.setText(storeModel.getNotice());
                    agency.setText(storeModel.getAgentName());
                    // Counts get text suffixes: "条评论" (reviews) and "年" (years).
                    reviewCount.setText(storeModel.getReviewCount() + "条评论");
                    yearsCount.setText(storeModel.getYearsCount() + "年");
                    // Glide loads the logo asynchronously into the circular image and shows the
                    // placeholder drawable until it arrives.
                    Glide.with(StoreDetailActivity.this)
                            .load(storeModel.getLogo())
                            .placeholder(R.drawable.youchuuu)
                            .into(logo);
                } else {

                    // On a non-zero status, storeModel stays null, the submit button stays hidden,
                    // and the page keeps its layout defaults.
                    UIHelper.showToast(StoreDetailActivity.this, "没有店铺");
                }
            }

            @Override
            public void onFailure(String error) {
                // Network or server failure only shows a toast; no retry is made.
                UIHelper.showToast(StoreDetailActivity.this, "服务器错误");
            }
        });
    }
    /**
     * 进货单选择对话框
     */
    protected AlertDialog.Builder myBuildertwo(StoreDetailActivity context) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        myBuilderView = inflater.inflate(R.layout.adddolg, null);

        return builder.setView(myBuilderView);
    }
    /**
     * 没有进货单时的提示对话框
     */
    protected AlertDialog.Builder myBuilder(StoreDetailActivity context) {
        LayoutInflater inflater = getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        myBuilderView = inflater.inflate(R.layout.goodsdolg, null);
        return builder.setView(myBuilderView);
    }
}
