/*
 * The login screen: it validates a phone number and password, then calls RestClient.login. On a
 * status of 0 it stores the user, sends the push id, queues refresh markers for other screens and
 * finishes, returning to the screen that opened it. Two links open RegisterTypeActivity and the
 * ForgotPassword flow. One loading dialog, created on first use, covers the request and is
 * dismissed in every callback path.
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

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆界面
 */
public class LoginActivity extends Activity {
	private EditText phoneEdit;
	private EditText passwordEdit;
	private TextView register;
	private Button loginButton;
	private TextView forgotPassword;
	private Dialog processDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denlu1);
		phoneEdit = (EditText) findViewById(R.id.phone);
		passwordEdit = (EditText) findViewById(R.id.password);
		register = (TextView) findViewById(R.id.register);
		// Opens registration on top of this screen, which stays in the back stack.
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RegisterTypeActivity.class);
				startActivity(intent);
			}
		});
		loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		forgotPassword = (TextView) findViewById(R.id.forgot_Password);
		// Starts the recovery chain; a successful reset ends in EnterPassword, which logs in and
		// returns to MainActivity.
		forgotPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, ForgotPassword.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 登陆
	 */
	private void login(){
		// Checks run in order: empty number, phone_expression format, empty password, then length.
		// Only the first failure shows its toast and moves focus.
		String mobilephone = phoneEdit.getText().toString();
		String pass = passwordEdit.getText().toString();
		Pattern pattern = Pattern.compile(getString(R.string.phone_expression));
		Matcher matcher = pattern.matcher(mobilephone);
		if (null == mobilephone || "".equals(mobilephone)) {
			UIHelper.showToast(this, "手机号不能为空");
			phoneEdit.requestFocus();
		}else	if (!matcher.matches()) {
			UIHelper.showToast(this, "手机号输入不正确");
			phoneEdit.requestFocus();
		}else
		if (null == pass || "".equals(pass)) {
			UIHelper.showToast(this, "密码不能为空");
			passwordEdit.requestFocus();
		}else
		if (pass.length() < 6 || pass.length() > 30) {
			UIHelper.showToast(this, "密码至少为6位");
			passwordEdit.requestFocus();
		}
		else{
			if(processDialog == null){
				processDialog = UIHelper.createLoadingDialog(this, "正在登录");
			}
			processDialog.show();
			RestClient.login(mobilephone, pass, new RestResult<User>() {
						@Override
						public void onSuccess(ResponseEntity<User> response) {
							if (response.getStatus() == 0) {
								// saveUser runs first so that updatePushId sees the stored user.
								SysApplication.getInstance().saveUser(response.getData());
								updatePushId();
								UIHelper.showToast(LoginActivity.this,
										"登录成功");
								// Markers for the screens whose data depends on who is logged in.
								SysApplication.getInstance().addRefresh(Config.REFRESH_USER_CENTER);
								SysApplication.getInstance().addRefresh(Config.REFRESH_MAIN);
								SysApplication.getInstance().addRefresh(Config.REFRESH_FIND);
								SysApplication.getInstance().addRefresh(Config.REFRESH_MESSAGE);
								SysApplication.getInstance().addRefresh(Config.REFRESH_USER_ORDER);
								// Finishes instead of starting MainActivity, so control goes back
								// to whichever screen launched the login.
								LoginActivity.this.finish();
							} else {
								UIHelper.showToast(LoginActivity.this,
										response.getDetail());
							}
							processDialog.dismiss();
						}

						@Override
						public void onFailure(String error) {
							UIHelper.showToast(LoginActivity.this,
									Config.ERROR_MESSAGE);
							processDialog.dismiss();
						}

					});
		}
	}
	
	/**
	 * Sends the push id for the stored user without waiting; the reply and any failure are
	 * ignored.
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
