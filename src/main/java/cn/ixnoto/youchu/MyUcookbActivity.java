/*
 * Shows the user's stored-value balance and lets the user pay an entered amount from it. onCreate
 * wires the back, menu and submit buttons, then fetches the balance. getBalance keeps the server's
 * balance string in a field and shows it formatted. pay checks the typed amount against that
 * field, fetching again instead when no balance has arrived. A valid amount goes to PayActivity as
 * the text extra payUcookb.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

/**
 * 我的冲值账户
 * 
 */
public class MyUcookbActivity extends Activity {
	private ImageView goBack;
	private TextView textBalance;
	private EditText editNumber;
	/**
	 * Balance text from the server; it stays null until a status-0 response arrives, and pay uses
	 * that null to tell whether it can compare amounts.
	 */
	private String balance;
	private Dialog processDialog;
	private ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.excellentkitchen);
		
		textBalance = (TextView) findViewById(R.id.text_balance);
		editNumber = (EditText) findViewById(R.id.text_number);

		// 返回箭头
		goBack = (ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//显示菜单
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(MyUcookbActivity.this);
			}
		});
		Button buttonSubmit = (Button) findViewById(R.id.button_submit);
		buttonSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pay();
			}
		});

		getBalance();
	}

	// 获取余额
	private void getBalance(){
		// The dialog is built once and reused, because pay can call getBalance again after the
		// first load.
		if(processDialog==null){
			processDialog=UIHelper.createLoadingDialog(this, "正在加载");
		}
		processDialog.show();
		
		RestClient.ucookbBalance(new RestResult<String>(){
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				processDialog.dismiss();
				if(response.getStatus()==0){
					balance=response.getData();
					// The balance string is parsed to a double and formatted by NumberUtil, with
					// the yuan sign in front.
					textBalance.setText("￥"+NumberUtil.getFloatString(Double.parseDouble(balance)));
				}else{
					UIHelper.showToast(MyUcookbActivity.this, response.getDetail());
				}
			}
			
			@Override
			public void onFailure(String error) {
				processDialog.dismiss();
				UIHelper.showToast(MyUcookbActivity.this, "服务器错误");
			}
		});
	}
	
	//付款
	private void pay(){
		String price=editNumber.getText().toString();
		
		// With no balance loaded there is nothing to compare against. This tap only starts another
		// fetch, so the user must tap submit again.
		if(balance==null){
			getBalance();
			return;
		}
		
		if(price.length()==0){
			UIHelper.showToast(MyUcookbActivity.this, "请输入付款金额");
			return;
		}
		
		try{
			double payPrice=Double.parseDouble(price);
			double balanceNumber=Double.parseDouble(balance);
			// Example with a balance of 50: input 0 or -1 is refused here, 60 is refused as above
			// the balance, and 50 or 20 passes, since equal to the balance is allowed.
			if(payPrice<=0){
				UIHelper.showToast(MyUcookbActivity.this, "付款金额大于0");				
			}else if(payPrice>balanceNumber){
				UIHelper.showToast(MyUcookbActivity.this, "付款金额需要小于余额");		
			}else{
				Intent intent =new Intent(MyUcookbActivity.this,PayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The typed text is passed, not the parsed double, so PayActivity receives the
				// amount exactly as entered, such as 20.50.
				intent.putExtra("payUcookb",price);
				startActivity(intent);								
			}
		}catch(Exception e){
			UIHelper.showToast(MyUcookbActivity.this, "付款金额输入错误");
		}
	}
}
