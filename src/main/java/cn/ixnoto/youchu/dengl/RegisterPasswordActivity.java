/*
 * Second registration step: it takes the phone and role handed over by RegisterPhoneActivity,
 * checks the typed password, and registers it. On success it logs in with the same phone and
 * password, stores the returned user, and flags several screens for refresh. It then opens
 * MainActivity with a switchTo extra. One loading dialog stays up across both requests and is
 * dismissed only by whichever callback ends the flow. A link lets the user jump back to an
 * existing LoginActivity instead.
 */
package cn.ixnoto.youchu.dengl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnoto.youchu.MainActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

public class RegisterPasswordActivity extends Activity {
	
	private TextView loginNow;
	private EditText passwordEdit;
	private Button submitButton;
	/**
	 * Created lazily on the first submit and reused on later ones, so repeated taps never stack
	 * several dialogs.
	 */
	private Dialog processDialog;
	private String phone;
	private String role;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denlu2);
		// getExtras() returns null when the activity is started without extras, so this screen
		// must be launched with both "phone" and "role", as RegisterPhoneActivity does.
		phone = this.getIntent().getExtras().getString("phone");
		role = this.getIntent().getExtras().getString("role");
		submitButton = (Button) findViewById(R.id.submit_button);
		loginNow = (TextView) findViewById(R.id.login_now_text);
		passwordEdit = (EditText) findViewById(R.id.password);
		
		loginNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(RegisterPasswordActivity.this, LoginActivity.class);
        		// Together with SINGLE_TOP below, this makes an existing LoginActivity in the task
        		// receive the intent, with the activities above it (including this one) closed,
        		// rather than a new login screen being pushed.
        		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              	/**
               	 * FLAG_ACTIVITY_SINGLE_TOP单头模式
               	 * Task组织-包括所使用的Activity的组织
               	 */
              	intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        		RegisterPasswordActivity.this.startActivity(intent);
			}
		});
		
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				register();
			}
		});
	}
	
	/**
	 * Accepts passwords of 6 to 20 characters inclusive: 5 or 21 characters are rejected with
	 * focus returned to the field, while 6 and 20 pass.
	 */
	private void register() {
		final String pass = passwordEdit.getText().toString();
		if (pass == null || "".equals(pass)) {
			UIHelper.showToast(RegisterPasswordActivity.this, "密码不能为空");
			passwordEdit.requestFocus();
			return;
		} else if (pass.length() < 6 || pass.length() > 20) {
			UIHelper.showToast(RegisterPasswordActivity.this, "密码至少为6位");
			passwordEdit.requestFocus();
			return;
		}
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(RegisterPasswordActivity.this,"正在提交");
		}
		processDialog.show();
		RestClient.register(phone, pass, role, new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				// Status 0 means success; the dialog is deliberately left showing here because
				// login() continues the flow and dismisses it when done.
				if (response.getStatus() == 0) {
					UIHelper.showToast(RegisterPasswordActivity.this, "注册成功");
					// pass is final so this callback can capture it and reuse the exact registered
					// password for the automatic login.
					login(phone, pass);
				} else {
					UIHelper.showToast(RegisterPasswordActivity.this, response.getDetail());
					processDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(RegisterPasswordActivity.this, "服务器错误");
				processDialog.dismiss();
			}
		});
	}
	
	/**
	 * Runs only after a successful register and owns the final dismissal of the shared dialog in
	 * each of its outcomes.
	 */
	private void login(String phone, String password) {
		RestClient.login(phone, password, new RestResult<User>() {

			@Override
			public void onSuccess(ResponseEntity<User> response) {
				if (response.getStatus() == 0) {
					// The user must be saved before the push id update so that it runs against the
					// newly logged-in session.
					SysApplication.getInstance().saveUser(response.getData());
					updatePushId();
					// Marks each listed screen to reload its data, since they may hold state from
					// before login.
					SysApplication.getInstance().addRefresh(Config.REFRESH_USER_CENTER);
					SysApplication.getInstance().addRefresh(Config.REFRESH_MAIN);
					SysApplication.getInstance().addRefresh(Config.REFRESH_FIND);
					SysApplication.getInstance().addRefresh(Config.REFRESH_MESSAGE);
					SysApplication.getInstance().addRefresh(Config.REFRESH_USER_ORDER);
					SysApplication.getInstance().addRefresh(Config.REFRESH_REGISTER);
					Intent intent = new Intent(RegisterPasswordActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("switchTo", Config.SWITCH_MY);
					RegisterPasswordActivity.this.startActivity(intent);
				} else {
					UIHelper.showToast(RegisterPasswordActivity.this, response.getDetail());
				}
				// Dismissed in both branches, so a rejected login also clears the dialog left up
				// by register().
				processDialog.dismiss();
			}
			
			@Override
			public void onFailure(String error) {
				UIHelper.showToast(RegisterPasswordActivity.this, "服务器错误");
				processDialog.dismiss();
			}
		});
	}
	
	/**
	 * Sends the device push id only when the application reports a logged-in user; the response
	 * status is read without effect and failures are ignored, so this never blocks or alters the
	 * login flow.
	 */
	private void updatePushId() {
		if(SysApplication.getInstance().isLogin()) {
			String pushId = SysApplication.getInstance().getPushId();
			RestClient.updatePushId(SysApplication.getInstance().getUserId_2(), pushId, new RestResult<String>(){
				@Override
				public void onSuccess(ResponseEntity<String> response) {
					response.getStatus();
				}
		
				@Override
				public void onFailure(String error) {
				}
			});
		}
	}
	
}
