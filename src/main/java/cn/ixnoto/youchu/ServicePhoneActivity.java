/*
 * Shows the customer service screen from the customer_service layout, where the back icon closes
 * the activity and the menu icon opens the shared pop menu through UIHelper.showPopMenu.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.ixnoto.youchu.utils.UIHelper;

public class ServicePhoneActivity extends Activity{
	private ImageView goBack,menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_service);
		
		goBack = (ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ServicePhoneActivity.this.finish();
			}
		});
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(ServicePhoneActivity.this);
			}
		});	
	}
}
