/*
 * Runs the first step of password recovery: it sends an SMS code to a phone number, then checks
 * that code with the server. getCode validates the number, calls RestClient.sendSMS and, on
 * success, sets the getCode flag and starts a countdown that keeps the resend button disabled.
 * register only submits once that flag is set, and on a status of 0 it opens EnterPassword with
 * the number in the "phone" extra. onDestroy cancels the countdown, and one lazily created dialog
 * covers both requests.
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
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 */
public class ForgotPassword extends Activity {
	private Button nextButton;
	private Button codeButton;
	private TextView loginNow;
	private EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * True only after a send succeeded on this screen; it is reset to false at the start of each
	 * new send and is what register checks.
	 */
	private boolean getCode = false;
	private Dialog processDialog;
	/**
	 * Kept so onDestroy can cancel the countdown.
	 */
	private AsyncTask<Object, Integer, Object> task;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_denglu);
		nextButton = (Button) findViewById(R.id.next_button);
		codeButton = (Button) findViewById(R.id.code_button);
		loginNow = (TextView) findViewById(R.id.login_now_text);
		phoneEdit = (EditText) findViewById(R.id.phone);
		codeEdit = (EditText) findViewById(R.id.code);
		loginNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		codeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The phone_expression pattern is compiled on each call; the empty check comes first, so
		// an empty field shows the empty-number toast rather than the format toast.
		String phone = phoneEdit.getText().toString();
		Pattern pattern = Pattern.compile(getString(R.string.phone_expression));
		Matcher matcher = pattern.matcher(phone);
		if (null == phone || "".equals(phone)) {
			UIHelper.showToast(this, "手机号不能为空");
			phoneEdit.requestFocus();
		} else if (!matcher.matches()) {
			UIHelper.showToast(this, "手机号输入不正确");
			phoneEdit.requestFocus();
		} else {
			// Disabling the button before the request stops a second tap from sending another SMS
			// while the first is pending.
			getCode = false;
			codeButton.setEnabled(false);
			if(processDialog == null){
				processDialog = UIHelper.createLoadingDialog(this, "正在提交");
			}
			processDialog.show();
			RestClient.sendSMS(phone, "1", new RestResult<String>() {

				@Override
				public void onSuccess(ResponseEntity<String> response) {
					if(response.getStatus() == 0){
						getCode = true;
						// The button stays disabled until the countdown ends; only the failure
						// branches below re-enable it at once.
						refreshGetCode();
					}else{
						UIHelper.showToast(ForgotPassword.this, response.getDetail());
						codeButton.setEnabled(true);
					}
					processDialog.dismiss();
				}

				@Override
				public void onFailure(String error) {
					UIHelper.showToast(ForgotPassword.this, Config.ERROR_MESSAGE);
					processDialog.dismiss();
					codeButton.setEnabled(true);
				}
			});
		}
	}

	/**
	 * 重发倒计时
	 */
	private void refreshGetCode() {
		// Counts down from 120 to 0, one update a second. That is 121 labels, "重发 (120s)" through
		// "重发 (0s)", before onPostExecute restores the button.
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
				for (int i = 120; i >= 0; i--) {
					try {
						publishProgress(i);
						Thread.sleep(1000);
					} catch (Throwable e) {
						e.printStackTrace();
						break;
					}
				}
				return null;
			}
		};
		task.execute();
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen.
		if (task != null) {
			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so the button of
			// the destroyed screen is not updated.
			task.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * 提交
	 */
	private void register() {
		// Checks run in order: empty number, number format, a code sent on this screen, then a
		// non-empty code. Only the first failing check shows its toast.
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		Pattern pattern = Pattern.compile(getString(R.string.phone_expression));
		Matcher matcher = pattern.matcher(phone);
		if (null == phone || "".equals(phone)) {
			UIHelper.showToast(this, "手机号不能为空");
			phoneEdit.requestFocus();
		} else if (!matcher.matches()) {
			UIHelper.showToast(this, "手机号输入不正确");
			phoneEdit.requestFocus();
		} else if (!getCode) {
			UIHelper.showToast(this, "请获取验证码");
		} else if (null == code || "".equals(code)) {
			UIHelper.showToast(this, "验证码不能为空");
			codeEdit.requestFocus();
		} else {
			if(processDialog == null){
				processDialog = UIHelper.createLoadingDialog(this, "正在提交");
			}
			processDialog.show();
			RestClient.verifyPhone(phone, code, new RestResult<String>() {

				@Override
				public void onSuccess(ResponseEntity<String> response) {
					if(response.getStatus() == 0){
						Intent intent = new Intent();
						// This is the key EnterPassword reads in onCreate; this screen is not
						// finished, so it stays beneath EnterPassword.
						intent.putExtra("phone", phone);
						intent.setClass(ForgotPassword.this, EnterPassword.class);
						startActivity(intent);
					}else{
						UIHelper.showToast(ForgotPassword.this, response.getDetail());
					}
					processDialog.dismiss();
				}

				@Override
				public void onFailure(String error) {
					UIHelper.showToast(ForgotPassword.this, Config.ERROR_MESSAGE);
					processDialog.dismiss();
				}
			});
		}
	}
}
