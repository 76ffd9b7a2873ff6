/*
 * Shows the about screen and wires its four taps. The back icon closes it, and the menu icon opens
 * the shared popup menu. The welcome area opens GuideActivity, and the website text opens
 * WebInfoActivity with a page address and a name.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.utils.UIHelper;

public class AboutActivity extends Activity {

	private ImageView goBack;
	private RelativeLayout welcomeContainer;
	private TextView textWebSite;
	private ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		goBack = (ImageView) findViewById(R.id.imageView1);
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				UIHelper.showPopMenu(AboutActivity.this);

			}
		});

		welcomeContainer = (RelativeLayout) findViewById(R.id.welcome_container);
		textWebSite = (TextView) findViewById(R.id.website);

		welcomeContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(AboutActivity.this, GuideActivity.class);
				// GuideActivity receives the boolean extra view set to true when opened from here.
				intent.putExtra("view", true);
				startActivity(intent);
			}
		});

		textWebSite.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent(AboutActivity.this, WebInfoActivity.class);
				// WebInfoActivity gets the page address under the url key and a label value under
				// the webname key.
				intent.putExtra("url", "http://www.company-site.example/");
				intent.putExtra("webname", "9");
				startActivity(intent);
			}
		});

	}

}
