/*
 * Collects a written refund reason for the order whose id arrives in the "oid" extra and submits
 * it with RestClient.orderRefund. A successful submission marks two screens for reload and closes
 * this one; any other outcome leaves the screen open and shows a toast.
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

public class RefundActivity extends Activity {
	private ImageView goBack, menu;
	private Dialog processDialog;
	private EditText editText;
	private Button submitButton;
	private String oid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id is sent to the server unchanged, even when the extra is absent.
		oid = getIntent().getStringExtra("oid");
		setContentView(R.layout.the_refund_page);
		goBack = (ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		menu = (ImageView)findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(RefundActivity.this);
			}
		});
		editText = (EditText)findViewById(R.id.edit_reason);
		submitButton = (Button)findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}
	private void submit() {
		String text = editText.getText().toString();
		// Only an empty reason is rejected; a reason made only of spaces passes.
		if (text.length() == 0) {
			UIHelper.showToast(this, "请输入退款原因.");
			editText.requestFocus();
		} else {
			// Created on the first submit and reused for later ones.
			if (processDialog == null) {
				processDialog = UIHelper.createLoadingDialog(this, "正在提交");
			}
			processDialog.show();
			RestClient.orderRefund(oid, text, new RestResult<String>() {

				@Override
				public void onSuccess(ResponseEntity<String> response) {
					if (response.getStatus() == 0) {
						UIHelper.showToast(RefundActivity.this, "提交成功");
						// Marks the user's order list and the user centre for reload, then closes
						// this screen.
						SysApplication.getInstance().addRefresh("refreshUserOrder");
						SysApplication.getInstance().addRefresh("refreshUserCenter");
						finish();
					} else {
						UIHelper.showToast(RefundActivity.this, response.getDetail());
					}
					// Dismissed for both success and error statuses; on success finish() has
					// already been requested, so the dialog closes while the activity finishes.
					processDialog.dismiss();
				}

				@Override
				public void onFailure(String error) {
					processDialog.dismiss();
					UIHelper.showToast(RefundActivity.this, "服务器错误");
				}
			});
		}
	}
}
