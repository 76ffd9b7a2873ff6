/*
 * Displays a web page whose address comes from the Intent extra "url", with JavaScript enabled.
 * The title is chosen from the "webname" extra by a fixed code table. Links are loaded inside the
 * same WebView, and page load progress is forwarded to the activity's window progress. The back
 * button closes the screen, and the menu button opens the shared popup menu.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.utils.UIHelper;

/**
 * @function web界面操作 
 */
public class WebInfoActivity extends Activity{
	private String webname;
	private String url;
	private WebView webView;
	private TextView names;
	private ImageView getBack;
	private ImageView menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credentials);
		names=(TextView)findViewById(R.id.name_web);
		url=getIntent().getStringExtra("url");
		webname=getIntent().getStringExtra("webname");
		//判断名字
		if("1".equals(webname)){
			names.setText("活动报名");
			}else if("2".equals(webname)){
				names.setText("我的信用");
			}else if("3".equals(webname)){
				names.setText("物流计费");
			}else if("4".equals(webname)){
				names.setText("图文详情");
			}else if("5".equals(webname)){
				names.setText("公司信息");
			}else if("6".equals(webname)){
				names.setText("联系方式");
			}else if("7".equals(webname)){
				names.setText("帮助中心");
			}else if("8".equals(webname)){
				names.setText("商品属性");
			}else if("9".equals(webname)){
				names.setText("官方网站");
			}		
		webView=(WebView)findViewById(R.id.webView1);
		getBack=(ImageView)findViewById(R.id.imageView1);
		menu=(ImageView)findViewById(R.id.imge);
		//支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		
		getBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		
		menu.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				UIHelper.showPopMenu(WebInfoActivity.this);
			}
		});
		// This must run after webView has been looked up above, because it configures that view
		// and starts the load.
		getDatas();
	}

	private void getDatas() {
		// Returning true after loading the link in the same view keeps navigation inside this
		// WebView instead of handing it to another app.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Here url is the link's parameter, which shadows the field, so the tapped link is
				// loaded rather than the starting page.
				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
		// 设置进度
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// WebChromeClient reports progress from 0 to 100, while Activity.setProgress
				// expects 0 to 10000, so 45 becomes 4500.
				setProgress(progress * 100);
			}
		});
		
		// The field holds the address from the Intent. If the extra is missing, it is null.
		webView.loadUrl(url);
	}

}
