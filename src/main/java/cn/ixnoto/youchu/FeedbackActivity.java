/*
 * Sends the user's feedback text with RestClient.feedback and shows a loading dialog while
 * waiting. Empty input is refused with a toast and the text field gets focus. A status-0 reply
 * closes the screen; any other outcome shows a message and keeps the typed text so the user can
 * retry.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends Activity {
	private EditText editText;
	private Button submitButton;
	private String oid;
	private ImageView goBack;
	private ImageView menu;
	/**
	 * Built on the first submit and reused by later ones.
	 */
	private Dialog  processDialog;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		oid = getIntent().getStringExtra("oid");
		setContentView(R.layout.feedback);
		
		goBack=(ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menu=(ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				UIHelper.showPopMenu(FeedbackActivity.this);
			}
		});
		editText=(EditText) findViewById(R.id.edit_reason);
		submitButton=(Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}
	
	private void submit() {
		String content=editText.getText().toString();
		// Only empty text is refused; text of spaces alone is sent.
		if (content.length() == 0) {
            UIHelper.showToast(this, "请输入意见建议.");
            editText.requestFocus();
      
     }else{
    	 if (processDialog == null) {
				processDialog = UIHelper.createLoadingDialog(FeedbackActivity.this, "正在提交");
			}
			processDialog.show();
			RestClient.feedback(content, new RestResult<String>() {

						@Override
						public void onSuccess(ResponseEntity<String> response) {
							System.out.println("");
							// Status 0 shows a success toast and closes the screen. Any other
							// status shows the server's detail text and leaves the screen open.
							if(response.getStatus()==0){
								response.getData();
								UIHelper.showToast(FeedbackActivity.this, "提交成功");
								finish();
							}else{
								UIHelper.showToast(FeedbackActivity.this, response.getDetail());
							}
							// finish() does not stop the rest of this method, so the dialog is
							// dismissed on both branches.
							processDialog.dismiss();
						}

						@Override
						public void onFailure(String error) {
							// A transport failure keeps the screen and its text, so the user can
							// submit again.
							UIHelper.showToast(FeedbackActivity.this, "服务器错误");
							processDialog.dismiss();
						}
					});
     }
		
	}
}
