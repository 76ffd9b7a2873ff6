package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

/**
 * Shows the link of a home carousel ad that has no item, from the extra "url", in a WebView.
 */
public class ItemImageDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_image_detail);
		ImageView back = (ImageView) findViewById(R.id.image_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_ad);
		webView.getSettings().setJavaScriptEnabled(true);
		// Followed links stay in this WebView, as in WebInfoActivity.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
