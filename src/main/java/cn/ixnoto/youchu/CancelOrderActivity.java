/*
 * Cancels the order whose id arrives in the intent extra "oid". A reason picker, opened from
 * container_floor and closed by close, writes the chosen preset reason into text_floor. submit()
 * sends only the typed text of editReason to RestClient.cancelOrder, with a loading dialog. On
 * status 0 it queues two refresh keys on the application object and closes the screen.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 取消订单
 * */
public class CancelOrderActivity extends Activity {

	// 返回按钮
	private ImageView image_back;
	private ImageView image_menu;
	private EditText editReason;
	/**
	 * Order id from the launching intent, passed unchanged to cancelOrder.
	 */
	private String oid;
	private RelativeLayout container_floor;
	private TextView text_floor;
	private RelativeLayout pickerViewlayout;// 原因选择的父布局
	private PickerView reasonPicker;
	private TextView close;
	/**
	 * Preset reasons, filled at the end of onCreate and given to the picker. Their order sets the
	 * picker index of each one.
	 */
	List<String> reasons = new ArrayList<String>();
	private Button submitButton;

	/**
	 * Created on the first submit and reused by later ones.
	 */
	private Dialog processDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dingd_quxiaoddan);

		oid = getIntent().getStringExtra("oid");

		text_floor = (TextView) findViewById(R.id.text_floor);
		pickerViewlayout = (RelativeLayout) findViewById(R.id.one);
		editReason = (EditText) findViewById(R.id.edit_reason);

		image_back = (ImageView) findViewById(R.id.image_back);
		image_menu = (ImageView) findViewById(R.id.image_menu);

		image_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		image_menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(CancelOrderActivity.this);
			}
		});

		container_floor = (RelativeLayout) findViewById(R.id.container_floor);
		container_floor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the visibility of the picker panel changes here; the picker keeps its
				// current selection between openings.
				pickerViewlayout.setVisibility(View.VISIBLE);
			}
		});

		close = (TextView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickerViewlayout.setVisibility(View.GONE);
			}
		});
		// 处理第一个 滑动式选择器
		reasonPicker = (PickerView) findViewById(R.id.two);

		reasonPicker.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(String text) {
				int index = reasonPicker.getCurrentSelect();
				reasons.get(index);
				// The picked text goes into text_floor only. It is not copied into editReason, so
				// submit() still needs typed text.
				text_floor.setText(text);
			}
		});

		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});

		reasons.add("其他");
		reasons.add("已经采购");
		reasons.add("订单信息填错了");
		// The listener was set earlier, but the data is handed over only now, after all three
		// reasons are in the list.
		reasonPicker.setData(reasons);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated R.menu.main be shown.
		return true;
	}

	private void submit() {
		String reason = editReason.getText().toString();
		// Only an empty string is refused. Text made only of spaces passes and is sent.
		if (reason == null || "".equals(reason)) {
			UIHelper.showToast(CancelOrderActivity.this, "原因不能为空");
			editReason.requestFocus();
			return;
		}

		// The dialog is built once, so repeated submits reuse the same instance.
		if (processDialog == null) {
			processDialog = UIHelper
					.createLoadingDialog(CancelOrderActivity.this, "正在提交");
		}
		processDialog.show();

		RestClient.cancelOrder(oid, reason, new RestResult<String>() {

			@Override
			public void onSuccess(ResponseEntity<String> response) {
				// The reply is handled only while the application reports a logged-in user;
				// otherwise nothing in this block runs.
				if (SysApplication.getInstance().isLogin()) {
					if(response.getStatus()==0){
						UIHelper.showToast(CancelOrderActivity.this, "取消成功");
						// Both keys are queued on the shared application object before finish(),
						// so they are in place when this screen closes.
						SysApplication.getInstance().addRefresh("refreshUserOrder");
						SysApplication.getInstance().addRefresh("refreshUserCenter");
						finish();
					}else{
						// Shows the server's detail text as is and keeps the screen open, so the
						// user can change the reason and submit again.
						UIHelper.showToast(CancelOrderActivity.this, response.getDetail());
					}
					processDialog.dismiss();
				}
			}

			@Override
			public void onFailure(String error) {
				// A transport failure shows a generic server-error toast; the screen stays open.
				UIHelper.showToast(CancelOrderActivity.this, "服务器错误");
				processDialog.dismiss();
			}
		});
	}
}
