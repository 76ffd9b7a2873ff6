/*
 * Lets the user set or change a payment password. onCreate wires the back, menu and submit
 * controls and reads the "set" intent extra. When that extra is "1", the old-password row is shown
 * and updatePayPassword also requires an old password. updatePayPassword checks the fields in
 * order and stops at the first failure. It then sends the new and old keys to the server behind a
 * loading dialog and closes the screen on success.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.regex.Pattern;

public class PayPasswordEditActivity extends Activity {
	
	private ImageView goBack;
	private ImageView menu;
	private RelativeLayout oldPassword;
	/**
	 * True only when the launching intent carries "set" equal to "1". It decides whether the
	 * old-password row is shown, and whether an old password is validated and sent.
	 */
	private boolean setPassword=false;
	private Button amend;
	private Dialog loadingDialog;
	private EditText oldCode,cipher,confirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password);
		
		goBack = (ImageView)findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener (){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		menu=(ImageView)findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				UIHelper.showPopMenu(PayPasswordEditActivity.this);
			}
		});
		
		oldPassword=(RelativeLayout)findViewById(R.id.textjiulayout);
		amend=(Button)findViewById(R.id.button2);
		oldCode=(EditText)findViewById(R.id.edit_mima);
		cipher   =(EditText)findViewById(R.id.edit_namee);
		confirm =(EditText)findViewById(R.id.edit_quren);
		
		amend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updatePayPassword();
			}
		});
		
		// A missing extra gives null, which "1".equals handles, leaving setPassword false.
		String set=getIntent().getStringExtra("set");
		if("1".equals(set)){
			setPassword=true;
		}
		
		if(!setPassword){
			oldPassword.setVisibility(View.GONE);
		}else{
			oldPassword.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 修改支付密码
	 */
	private void updatePayPassword(){
		// Stays null unless setPassword is true, so in that case updatePayKey receives no old key.
		String oldPayKey=null;
		// One compiled pattern checks the old, new and confirm fields alike; matches() requires
		// the whole text to fit the expression, not just a part of it.
		Pattern pattern=Pattern.compile(PayPasswordEditActivity.this.getString(R.string.pay_password_expression));
		
		if(setPassword){
			oldPayKey=oldCode.getText().toString();
			if(oldPayKey.length()==0){
				UIHelper.showToast(PayPasswordEditActivity.this, "请输入旧密码.");
				oldCode.requestFocus();
				return;
			}
			if(!pattern.matcher(oldPayKey).matches()){
				UIHelper.showToast(PayPasswordEditActivity.this, "旧密码输入错误,4位数字.");
				oldCode.requestFocus();
				return;
			}
		}
		
		String passwordKey=cipher.getText().toString();
		if(!passwordKey.equals(passwordKey)){
			UIHelper.showToast(PayPasswordEditActivity.this, "密码确认错误");
			cipher.requestFocus();
			return;
		}
		if(!pattern.matcher(passwordKey).matches()){
			UIHelper.showToast(PayPasswordEditActivity.this, "密码输入错误,4位数字.");
			cipher.requestFocus();
			return;
		}
		
		// The confirm field is read only after the new password has passed the pattern, so its own
		// checks run second.
		String newPayKey=confirm.getText().toString();
		if(newPayKey.length()==0){
			UIHelper.showToast(PayPasswordEditActivity.this, "请输入确认密码.");
			confirm.requestFocus();
			return;
		}
		if(!pattern.matcher(newPayKey).matches()){
			UIHelper.showToast(PayPasswordEditActivity.this, "确认密码输入错误,4位数字.");
			confirm.requestFocus();
			return;
		}
		
		// This runs after both fields pass the pattern, so a mismatch here means two valid but
		// different entries; focus moves to the confirm field.
		if(!newPayKey.equals(passwordKey)){
			UIHelper.showToast(PayPasswordEditActivity.this, "两次密码输入不一致.");
			confirm.requestFocus();
			return;
		}
		
		// The dialog is built on the first submit and reused on later ones.
		if(loadingDialog==null){
			loadingDialog=UIHelper.createLoadingDialog(PayPasswordEditActivity.this, "正在提交");
		}
		loadingDialog.show();
		
		RestClient.updatePayKey(newPayKey, oldPayKey, new RestResult<String>() {

			@Override
			public void onSuccess(ResponseEntity<String> response) {
				loadingDialog.dismiss();
				
				// Status 0 counts as success. Any other status shows the server's detail text and
				// leaves the screen open so the user can try again.
				if(response.getStatus()==0){
					UIHelper.showToast(PayPasswordEditActivity.this, "提交成功");
					finish();
				}else{
					UIHelper.showToast(PayPasswordEditActivity.this, response.getDetail());
				}
			}

			@Override
			public void onFailure(String error) {
				// The dialog is dismissed on transport failure as well, so the screen does not
				// stay blocked.
				loadingDialog.dismiss();
				UIHelper.showToast(PayPasswordEditActivity.this, "服务器错误");
			}
		
		});
	}
}
