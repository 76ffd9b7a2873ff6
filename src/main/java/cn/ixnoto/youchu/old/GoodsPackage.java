/*
 * Shows the logged-in user's product boxes as buttons and opens ProductBoxEditActivity for the one
 * tapped. onCreate binds views and listeners, then refreshData fetches the list through
 * RestClient. The response callback stores the list in productList, puts the first box's name on a
 * fixed button and adds a button for each further box to a collapsible container. Each button's
 * tag holds its list index, which the shared click listener uses to look up the box and pass its
 * name, id and level as extras.
 */
package cn.ixnoto.youchu.old;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixnoto.youchu.ProductBoxEditActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.utils.Utils;

import java.util.List;

public class GoodsPackage  extends Activity{

	
	private LinearLayout goodsPackage;
	private ImageView getBack, menu;
	private Button buttonFirstProductBox;
	private LinearLayout productboxContainer;
	private ImageView imageExpand;
	/**
	 * Tracks whether the container is shown; it starts true, so the first tap collapses it.
	 */
	private boolean expand = true;
	/**
	 * Set only by the server response. The click listener indexes into it with button tags, so the
	 * tags must match its positions.
	 */
	private List<ProductBox> productList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goodspackage);
		buttonFirstProductBox = (Button)findViewById(R.id.button_first_productbox);
		productboxContainer = (LinearLayout)findViewById(R.id.productbox_container);
		
		goodsPackage = (LinearLayout)findViewById(R.id.index_product_images_indicator);
		getBack = (ImageView)findViewById(R.id.imageView1);
		getBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		menu = (ImageView)findViewById(R.id.imge);
		menu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(GoodsPackage.this);
				
			}
		});
		imageExpand = (ImageView)findViewById(R.id.expand_productbox);
		imageExpand.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Flips the state, then derives both the container visibility and the arrow image
				// from it so the two stay in step.
				expand = !expand;
				productboxContainer.setVisibility(expand?View.VISIBLE:View.GONE);
				imageExpand.setImageResource(expand?R.drawable.arowigptn:R.drawable.arow_down);
			}
		});
		refreshData();
	}

	private void refreshProductBox() {	
		// Clears buttons from any earlier load and hides the first button, so a reload never shows
		// stale boxes. Both stay empty when the user is not logged in.
		productboxContainer.removeAllViews();
		buttonFirstProductBox.setVisibility(View.GONE);
		if (SysApplication.getInstance().isLogin()) {
			// Only the normal role fetches boxes; any other role gets the indicator area hidden.
			if("normal".equals(SysApplication.getInstance().getCurrentRole())){
				goodsPackage.setVisibility(View.VISIBLE);
				RestClient.getUserProductBoxList(SysApplication.getInstance().getUserId_2(),
						new RestResult<List<ProductBox>>() {
							@Override
							public void onSuccess(ResponseEntity<List<ProductBox>> ret) {
								// Status 0 is treated as success; any other status leaves the view
								// empty.
								if (ret.getStatus() == 0) {					
									productList = ret.getData();
									if(productList.size()>0){
										ProductBox productBoxFirst = productList.get(0);
										buttonFirstProductBox.setText(productBoxFirst.getName());
										buttonFirstProductBox.setVisibility(View.VISIBLE);
										// Tag 0 maps this button to productList.get(0) in the
										// click listener.
										buttonFirstProductBox.setTag(0);
										buttonFirstProductBox.setOnClickListener(productClickListener);
										// Starts at 1 because box 0 already uses the fixed button.
										// For example, three boxes give the fixed button plus two
										// added buttons tagged 1 and 2.
										for (int i =1; i<productList.size();i++) {
											ProductBox productBox = productList.get(i);
											Button addButton = new Button(GoodsPackage.this);
											addButton.setTag(i);
											addButton.setText(productBox.getName());
											addButton.setBackgroundResource(R.color.productbox_button);
											addButton.setTextColor(Color.WHITE);
											addButton.setOnClickListener(productClickListener);
											addButton.setTextSize(15);
											// Sizes are given in dp and converted to pixels: 180
											// by 35, with 8 dp left and bottom margins.
											LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
													Utils.convertDIP2PX(GoodsPackage.this, 180), Utils.convertDIP2PX(GoodsPackage.this, 35));
											lp.leftMargin = Utils.convertDIP2PX(GoodsPackage.this, 8);
											lp.bottomMargin = Utils.convertDIP2PX(GoodsPackage.this, 8);
											productboxContainer.addView(addButton, lp);
										}
									}
								}
							}
							
							@Override
							public void onFailure(String strMsg) {

							}
						});
			}
			else{
				goodsPackage.setVisibility(View.GONE);
			}
		}
	}
	private View.OnClickListener productClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The tag is an Integer set at load time; parsing its string form gives the list
			// index.
			int index = Integer.parseInt(v.getTag().toString());
			Intent intent = new Intent();
			ProductBox productBox = productList.get(index);
			intent.putExtra("name", productBox.getName());
			intent.putExtra("boxId", productBox.getId().toString());
			intent.putExtra("level", productBox.getLevel());
			intent.setClass(GoodsPackage.this, ProductBoxEditActivity.class);
			startActivity(intent);
		}
		
	};

	/**
	 * Delegates to refreshProductBox, the only reload step.
	 */
	private void refreshData() {
		refreshProductBox();
	}
}
