/*
 * Shows the attributes of one item, whose id comes from the intent extra "id". They are fetched
 * once from RestClient.getItemAttribute into an XListView. No refresh or load-more listener is
 * set, so the list changes only when that single reply arrives.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.ixnoto.youchu.adapter.ItemAttributeAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AttributeModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.List;

import me.maxwin.view.XListView;

public class ItemAttributeActivity extends Activity {
	private XListView mXListView;
	private ItemAttributeAdapter mAdapter;
	private List<AttributeModel> attributes;
	private ImageView imageView;
	private ImageView menu;
	/**
	 * Item id from the launching intent, sent unchanged to getItemAttribute.
	 */
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyt_shangpingshux);

		id = getIntent().getStringExtra("id");

		mXListView = (XListView) findViewById(R.id.list);
		imageView = (ImageView) findViewById(R.id.imag);
		menu=(ImageView) findViewById(R.id.imge);
		
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				UIHelper.showPopMenu(ItemAttributeActivity.this);
			}
		});
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getData();
	}

	private void getData() {
		RestClient.getItemAttribute(id,
				new RestResult<List<AttributeModel>>() {

					@Override
					public void onSuccess(
							ResponseEntity<List<AttributeModel>> response) {
						// The status is not checked: whatever data the reply carries is wrapped in
						// a new adapter.
						attributes = response.getData();
						mAdapter = new ItemAttributeAdapter(
								ItemAttributeActivity.this, attributes);
						mXListView.setAdapter(mAdapter);

					}

					@Override
					public void onFailure(String error) {
						// On failure only a toast is shown and the list stays empty.
						UIHelper.showToast(ItemAttributeActivity.this,
								"服务器错误");

					}
				});
	}
}
