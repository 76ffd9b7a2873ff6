/*
 * Shows the wallet summary: balance and coupon count, fetched in one request, with rows that open
 * the consumption and coupon screens. onCreate looks up the views, sets the click handlers and
 * calls getData. getData shows a loading dialog and requests the wallet. On status 0 it fills both
 * text views from the Wallet object; other statuses and failures show a toast. The dialog is
 * dismissed after either outcome and again in onDestroy.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.Wallet;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

/**
 * 我的钱包
 * 
 */
public class MyWalletActivity extends Activity {
	private RelativeLayout containerBalance;
	private RelativeLayout containerCoupon;
	private ImageView goBack;
	private TextView textBalance;
	private TextView textCoupon;
	private Dialog processDialog;
	private ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wallet);

		containerBalance = (RelativeLayout) findViewById(R.id.container_balance);
		containerCoupon = (RelativeLayout) findViewById(R.id.container_coupon);
		textBalance = (TextView) findViewById(R.id.text_balance);
		textCoupon = (TextView) findViewById(R.id.text_coupon);

		// Tapping the balance row opens MyConsumeActivity, and the coupon row opens
		// MyCouponActivity; neither passes extras.
		containerBalance.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyWalletActivity.this,
						MyConsumeActivity.class);
				startActivity(intent);
			}
		});

		containerCoupon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MyWalletActivity.this,
						MyCouponActivity.class);
				startActivity(intent);
			}
		});

		// 返回箭头
		goBack = (ImageView) findViewById(R.id.image_back);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 显示菜单
		menu = (ImageView) findViewById(R.id.image_menu);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(MyWalletActivity.this);
			}
		});

		getData();
	}

	// 获取数据
	private void getData() {
		// Created on the first fetch; onDestroy dismisses this same field, which is set by then
		// because onCreate always calls getData.
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(this, "");
		}
		processDialog.show();

		RestClient.myWallet(new RestResult<Wallet>() {
			@Override
			public void onSuccess(ResponseEntity<Wallet> response) {
				if (response.getStatus() == 0) {
					// getUcookb returns an object, so doubleValue converts it before NumberUtil
					// formats it behind the yuan sign.
					textBalance.setText("￥"
							+ NumberUtil.getFloatString(response.getData()
									.getUcookb().doubleValue()));
					// The coupon count is an object as well, so toString gives its text directly.
					textCoupon.setText(response.getData().getPrivilegeCount()
							.toString());
				} else {
					UIHelper.showToast(MyWalletActivity.this,
							response.getDetail());
				}
				// The dialog is dismissed on every status, not only on success.
				processDialog.dismiss();
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(MyWalletActivity.this, "服务器错误");
				processDialog.dismiss();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// A request still in flight must not leave its dialog on the closed window.
		processDialog.dismiss();
		super.onDestroy();
	}
}
