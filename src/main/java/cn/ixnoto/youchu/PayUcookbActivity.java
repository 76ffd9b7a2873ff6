/*
 * Recharges the account balance through Alipay. onCreate wires the controls and calls getBalance,
 * which loads and displays the current balance. pay validates the typed amount and asks the server
 * for an order string via ucookbEncrypt. It then runs the Alipay PayTask on a new thread, and the
 * result comes back as an SDK_PAY_FLAG message to mHandler on the main thread. On success, refresh
 * keys are registered with SysApplication and the activity closes.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnoto.youchu.alipay.PayResult;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;

import com.alipay.sdk.app.PayTask;

public class PayUcookbActivity extends Activity {

	private TextView textBalance;
	private ImageView menu;
	private ImageView goBack;
	private Dialog processDialog;
	private Dialog submitDialog;
	private Button toPayFor;
	private EditText editNumber;
	/**
	 * Raw balance string from the server, stored only when getBalance gets status 0.
	 */
	private String balance;
	
	
	/**
	 * Message codes for mHandler: SDK_PAY_FLAG carries the PayTask result string in msg.obj, and
	 * SDK_CHECK_FLAG shows msg.obj in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main thread's Looper and its cases can show toasts and call finish.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PayUcookbActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					// Both refresh keys are registered only for status 9000, before the activity
					// finishes; the other branches leave the screen open.
					SysApplication.getInstance().addRefresh("refreshUserCenter");
					SysApplication.getInstance().addRefresh("refreshConsume");
					finish();
				} else {
					// Going by the toast texts, 8000 means the result is still being confirmed and
					// 4000 prompts the user to install Alipay. Any other code is reported as a
					// plain payment failure.
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(PayUcookbActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "4000")) {
						Toast.makeText(PayUcookbActivity.this, "支付失败,请安装支付宝.",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PayUcookbActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(PayUcookbActivity.this, "检查结果为：" + msg.obj,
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
		setContentView(R.layout.recharge);

		textBalance=(TextView)findViewById(R.id.text_balance);
		editNumber=(EditText)findViewById(R.id.edit_name);
		
		goBack=(ImageView)findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		menu=(ImageView)findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				UIHelper.showPopMenu(PayUcookbActivity.this);
			}
		});
		toPayFor=(Button)findViewById(R.id.button);
		toPayFor.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				pay();
			}
		});
		
		getBalance();
	}
	
	/**
	 * 获取账户余额
	 */
	private void getBalance(){
		if(processDialog==null){
			processDialog=UIHelper.createLoadingDialog(PayUcookbActivity.this, "正在加载");
		}
		processDialog.show();
		
		RestClient.ucookbBalance(new RestResult<String>(){

			@Override
			public void onSuccess(ResponseEntity<String> response) {
				processDialog.dismiss();
				
				if(response.getStatus()==0){
					balance=response.getData();
					// The balance is parsed as a double and reformatted by NumberUtil with the
					// yuan sign in front; for example, data "12.5" reaches getFloatString as 12.5.
					textBalance.setText("￥"+NumberUtil.getFloatString(Double.parseDouble(balance)));
				}else{
					UIHelper.showToast(PayUcookbActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				processDialog.dismiss();
				UIHelper.showToast(PayUcookbActivity.this, "服务器错误");
			}
			
		});
	}
	
	/**
	 * 充值
	 */
	private void pay(){
		
		// Validation runs in order: empty text first, then parsing. A non-numeric entry such as
		// "abc" makes parseDouble throw and ends in the catch below, while "0" or "-5" parse but
		// fail the greater-than-zero check.
		String price=editNumber.getText().toString();
		if(price.length()==0){
			UIHelper.showToast(PayUcookbActivity.this, "请输入充值金额");
			return;
		}
		
		try {
			if(Double.parseDouble(price)<=0){
				UIHelper.showToast(PayUcookbActivity.this, "充值金额大于0");
				return;
			}
			
			// Built on the first recharge attempt and reused after that.
			if(submitDialog==null){
				submitDialog=UIHelper.createLoadingDialog(PayUcookbActivity.this, "正在跳转支付");
			}
			submitDialog.show();
			
			RestClient.ucookbEncrypt(price, new RestResult<String>(){

				@Override
				public void onSuccess(ResponseEntity<String> response) {
					submitDialog.dismiss();
					
					if(response.getStatus()==0){
						// payInfo is the order string returned by the server and is passed
						// unchanged to PayTask.pay.
						final String payInfo = response.getData();
						Runnable payRunnable = new Runnable() {

							@Override
							public void run() {
								// 构造PayTask 对象
								PayTask alipay = new PayTask(PayUcookbActivity.this);
								// 调用支付接口，获取支付结果
								String result = alipay.pay(payInfo);

								Message msg = new Message();
								msg.what = SDK_PAY_FLAG;
								msg.obj = result;
								mHandler.sendMessage(msg);
							}
						};

						// 在后台线程中调用支付
						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}else{
						UIHelper.showToast(PayUcookbActivity.this, response.getDetail());
					}
				}

				@Override
				public void onFailure(String error) {
					submitDialog.dismiss();
					UIHelper.showToast(PayUcookbActivity.this, "服务器错误");
				}
				
			});
			
		} catch (Exception e) {
			// Reached when the amount text cannot be parsed as a number, or when starting the
			// dialog or the request throws.
			UIHelper.showToast(PayUcookbActivity.this, "充值金额输入错误");
		}
	}
}
