/*
 * Sets a new password for a phone number that was already verified, then logs in with it. onCreate
 * reads the number from the "phone" extra and wires the submit button to register, which checks
 * the password locally and calls RestClient.resetPwd. A status of 0 chains into login with the
 * same number and password. login stores the returned user, sends the push id, queues refresh
 * markers and returns to MainActivity on the "4" tab. One loading dialog is shown by register and
 * dismissed by whichever callback ends the chain.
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

public class EnterPassword extends Activity {
	private Button submitButton;
	private TextView loginNow;
	private EditText passwordEdit;
	private String mobilephone;
	private Dialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_the_password);
		// Requires the starting intent to carry a "phone" extra; ForgotPassword puts it there
		// after the code check succeeds.
		mobilephone = getIntent().getExtras().getString("phone");
		submitButton = (Button) findViewById(R.id.submit_button);
		loginNow = (TextView) findViewById(R.id.login_now_text);
		passwordEdit = (EditText) findViewById(R.id.password);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	
	/**
	 * Accepts only 6 to 20 characters; for example, 5 or 21 characters both get the same toast and
	 * focus returns to the field.
	 */
	private void register() {
		final String newPwd = passwordEdit.getText().toString();

		if (null == newPwd || "".equals(newPwd)) {
			UIHelper.showToast(this, "密码不能为空");
			passwordEdit.requestFocus();
		} else if (newPwd.length() < 6 || newPwd.length() > 20) {
			UIHelper.showToast(this, "密码至少为6位");
			passwordEdit.requestFocus();
		} else {
			// The dialog is built once and reused on later taps.
			if (processDialog == null) {
				processDialog = UIHelper.createLoadingDialog(this, "正在提交");
			}
			processDialog.show();

			RestClient.resetPwd(mobilephone, newPwd,
					new RestResult<String>() {
						@Override
						public void onSuccess(ResponseEntity<String> response) {
							// On success the dialog stays open, because login takes over the
							// request chain and dismisses it when it ends.
							if (response.getStatus() == 0) {
								//直接登陆
								login(mobilephone, newPwd);
							} else {
								UIHelper.showToast(EnterPassword.this,
										response.getDetail());
								processDialog.dismiss();
							}
						}

						@Override
						public void onFailure(String error) {
							UIHelper.showToast(EnterPassword.this,
									Config.ERROR_MESSAGE);
							processDialog.dismiss();
						}
					});
		}
	}

	
	/**
	 * Uses the password the user just set, so the user lands logged in without a separate login
	 * screen.
	 */
	private void login(String phone, String pass) {
		RestClient.login(phone, pass, new RestResult<User>() {
			@Override
			public void onSuccess(ResponseEntity<User> response) {
				if (response.getStatus() == 0) {
					SysApplication.getInstance().saveUser(response.getData());
					// Runs after saveUser, so isLogin and getUserId_2 are read once the new user
					// is stored.
					updatePushId();
					SysApplication.getInstance().addRefresh(Config.REFRESH_USER_CENTER);
					SysApplication.getInstance().addRefresh(Config.REFRESH_MAIN);
					SysApplication.getInstance().addRefresh(Config.REFRESH_FIND);
					SysApplication.getInstance().addRefresh(Config.REFRESH_MESSAGE);
					SysApplication.getInstance().addRefresh(Config.REFRESH_USER_ORDER);
					Intent intent = new Intent(EnterPassword.this, MainActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
					// finishes the screens above it, including this one; the switchTo extra then
					// reaches it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("switchTo", Config.SWITCH_MY);
					startActivity(intent);
				} else {
					UIHelper.showToast(EnterPassword.this,
							response.getDetail());
				}
				// Dismissed on both status branches.
				processDialog.dismiss();
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(EnterPassword.this, Config.ERROR_MESSAGE);
				processDialog.dismiss();
			}

		});
	}
	
	/**
	 * Sends the push id for the logged-in user without waiting; the reply and any failure are
	 * ignored, so login continues either way.
	 */
	private void updatePushId() {
		if (SysApplication.getInstance().isLogin()) {
			String pushId = SysApplication.getInstance().getPushId();
			RestClient.updatePushId(
					SysApplication.getInstance().getUserId_2(), pushId,
					new RestResult<String>() {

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
