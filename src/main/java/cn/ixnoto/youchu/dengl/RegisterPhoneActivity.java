/*
 * First registration step: the user enters a phone number, requests an SMS code, and then submits
 * the number and code for verification. The getCode flag links the two actions, so verification is
 * refused until the latest code request has succeeded. While a request or the resend countdown
 * runs, the code button stays disabled. A verified number moves on to RegisterPasswordActivity,
 * carrying the phone and the role received from RegisterTypeActivity.
 */
package cn.ixnoto.youchu.dengl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPhoneActivity extends Activity {

	private TextView loginNow;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button codeButton;
	private Button nextButton;
	private Dialog processDialog;
	/**
	 * True only after the server accepted the most recent code request; getCode() resets it first,
	 * so a failed resend blocks register() again.
	 */
	private boolean getCode = false;
	private String role;
	/**
	 * Held so onDestroy can cancel a countdown that is still running.
	 */
	private AsyncTask<Object, Integer, Object> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglu);
		// Requires a "role" extra; getExtras() is null without one, which would throw here.
		role = this.getIntent().getExtras().getString("role");
		nextButton = (Button) findViewById(R.id.next_button);
		codeButton = (Button) findViewById(R.id.code_button);
		loginNow = (TextView) findViewById(R.id.login_now_text);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.code);
		
		loginNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes this screen to return to whatever launched it, rather than opening a new
				// login screen.
				finish();
			}
		});
		
		codeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getCode();
			}
		});
		
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				register();
			}
		});
	}
	
	private void getCode() {		
		final String phone = phoneEdit.getText().toString();
		// The pattern comes from a string resource; the empty check runs before the pattern check
		// so an empty field gets its own message.
		Pattern mPattern = Pattern.compile(getString(R.string.phone_expression));
		Matcher matcher = mPattern.matcher(phone);
		if (phone == null || "".equals(phone)) {
			UIHelper.showToast(RegisterPhoneActivity.this, "手机号不能为空");
			phoneEdit.requestFocus();
			return;
		} else if (!matcher.matches()) {
			UIHelper.showToast(RegisterPhoneActivity.this, "手机号输入不正确");
			phoneEdit.requestFocus();
			return;
		}
		getCode = false;
		// Disabled before the request to stop duplicate sends; it is re-enabled on failure, or by
		// the countdown after success.
		codeButton.setEnabled(false);
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(RegisterPhoneActivity.this,"正在提交");
		}
		processDialog.show();
		RestClient.sendSMS(phone, null, new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					getCode = true;
					// The button stays disabled here; the countdown alone re-enables it.
					refreshGetCode();
				} else {
					UIHelper.showToast(RegisterPhoneActivity.this, response.getDetail());
					codeButton.setEnabled(true);
				}
				processDialog.dismiss();
			}
	
			@Override
			public void onFailure(String error) {
				UIHelper.showToast(RegisterPhoneActivity.this, "服务器错误");
				processDialog.dismiss();
				codeButton.setEnabled(true);
				
			}
		});
	}
	
	// Counts down 120 seconds on the code button before a resend is allowed
	private void refreshGetCode() {
		// doInBackground runs off the UI thread, while onProgressUpdate and onPostExecute run on
		// it, which is why only they touch the button.
		task = new AsyncTask<Object, Integer, Object>() {

			@Override
			protected void onProgressUpdate(Integer... values) {
				codeButton.setText("重发 (" + values[0] + "s)");
			}

			@Override
			protected void onPostExecute(Object result) {
				codeButton.setEnabled(true);
				codeButton.setText("重新发送");
			}

			@Override
			protected Object doInBackground(Object... params) {
				int seconds = 120;
				// Trace: it publishes 120, sleeps one second, publishes 119, and so on down to 0,
				// then sleeps once more. That is 121 updates over about 121 seconds before
				// onPostExecute restores the button.
				while (seconds >= 0) {
					try {
						publishProgress(seconds);
						Thread.sleep(1000);
						seconds--;
					} catch (Throwable e) {
						e.printStackTrace();
						break;
					}
				}
				return null;
			}

		}.execute();
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen.
		if (task != null) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Checks run in order: empty phone, phone format, code requested, then empty code. Only the
	 * first failing check is reported.
	 */
	private void register() {
		final String phone = phoneEdit.getText().toString();
		final String code = codeEdit.getText().toString();
		Pattern mPattern = Pattern.compile(getString(R.string.phone_expression));
		Matcher matcher = mPattern.matcher(phone);
		if (phone == null || "".equals(phone)) {
			UIHelper.showToast(RegisterPhoneActivity.this, "手机号不能为空");
			phoneEdit.requestFocus();
			return;
		} else if (!matcher.matches()) {
			UIHelper.showToast(RegisterPhoneActivity.this, "手机号输入不正确");
			phoneEdit.requestFocus();
			return;
		} else if (!getCode) {
			UIHelper.showToast(RegisterPhoneActivity.this, "请获取验证码");
			return;
		} else if (code == null || "".equals(code)) {
			UIHelper.showToast(RegisterPhoneActivity.this, "验证码不能为空");
			codeEdit.requestFocus();
			return;
		}
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(RegisterPhoneActivity.this,"正在提交");
		}
		processDialog.show();
		RestClient.verifyPhone(phone, code, new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					Intent intent = new Intent();
					intent.putExtra("phone", phone);
					intent.putExtra("role", role);
					intent.setClass(RegisterPhoneActivity.this,RegisterPasswordActivity.class);
					// This screen is not finished, so going back from the password step returns
					// here with the number still filled in.
					startActivity(intent);
				} else {
					UIHelper.showToast(RegisterPhoneActivity.this, response.getDetail());
				}
				// Dismissed in both status branches so the dialog never outlives the request.
				processDialog.dismiss();
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(RegisterPhoneActivity.this, "服务器错误");
				processDialog.dismiss();
			}
		});
	}
}
