/*
 * Shows a store agent's profile for the "sid" passed in the intent. One request fetches the agent
 * model, and its reply fills the star rating, the verification badge, the store and agent names,
 * and three images loaded by Glide. Until the reply arrives, and if the request fails, the views
 * keep their layout defaults. The back image finishes the screen and the menu image opens the
 * shared pop menu.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShopAgentModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.widgets.CircularImage;

import com.bumptech.glide.Glide;

public class StoreAgentActivity extends Activity implements View.OnClickListener {
	private String sid;
	private CircularImage logo;
	/**
	 * The rating truncated to int; only the values 1 to 5 change the stars.
	 */
	private int review;
	ImageView goBack;
	private String attestation;
	private TextView storeName;
	private TextView tex;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThere;
	private ImageView imageFour;
	private ImageView imageFrive;
	private ImageView approve;
	ImageView menu;
	private ImageView photograph;
	private ImageView photographtwo;
	private ShopAgentModel shopAgentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pfsc_there);
		sid = getIntent().getStringExtra("sid");
		storeName = (TextView) findViewById(R.id.storeName);
		goBack = (ImageView) findViewById(R.id.imag01);
		imageOne = (ImageView) findViewById(R.id.image_one);
		imageTwo = (ImageView) findViewById(R.id.image_two);
		imageThere = (ImageView) findViewById(R.id.image_there);
		imageFour = (ImageView) findViewById(R.id.image_four);
		approve = (ImageView) findViewById(R.id.setimege);
		imageFrive = (ImageView) findViewById(R.id.image_five);
		logo = (CircularImage) findViewById(R.id.btn);
		tex = (TextView) findViewById(R.id.tex);
		menu = (ImageView) findViewById(R.id.imge);
		photograph = (ImageView) findViewById(R.id.logo);
		photographtwo=(ImageView) findViewById(R.id.logimage);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(StoreAgentActivity.this);
			}
		});
		// The activity itself is the back button's listener, handled in onClick.
		this.goBack.setOnClickListener(this);
		getData() ;
	}
	
	
	private void getData(){
		RestClient.queryAgentById(sid, new RestResult<ShopAgentModel>() {

			@Override
			public void onSuccess(ResponseEntity<ShopAgentModel> response) {
				shopAgentModel = response.getData();
				// The cast truncates, so 4.6 gives 4 stars. Each branch lights stars one through
				// review. Values outside 1 to 5, such as 0, leave every star at its layout image.
				review = (int) shopAgentModel.getRating();
				if (review == 1) {
					imageOne.setImageResource(R.drawable.xing3);
				}
				if (review == 2) {
					imageOne.setImageResource(R.drawable.xing3);
					imageTwo.setImageResource(R.drawable.xing3);
				}
				if (review == 3) {
					imageOne.setImageResource(R.drawable.xing3);
					imageTwo.setImageResource(R.drawable.xing3);
					imageThere.setImageResource(R.drawable.xing3);
				}
				if (review == 4) {
					imageOne.setImageResource(R.drawable.xing3);
					imageTwo.setImageResource(R.drawable.xing3);
					imageThere.setImageResource(R.drawable.xing3);
					imageFour.setImageResource(R.drawable.xing3);
				}
				if (review == 5) {
					imageOne.setImageResource(R.drawable.xing3);
					imageTwo.setImageResource(R.drawable.xing3);
					imageThere.setImageResource(R.drawable.xing3);
					imageFour.setImageResource(R.drawable.xing3);
					imageFrive.setImageResource(R.drawable.xing3);
				}
				// realStatus is turned into a string. Only 2 (certified) shows vcon, the other
				// listed codes show vcon2, and any other value leaves the badge unchanged.
				attestation = String.valueOf(shopAgentModel.getRealStatus()) ;
				// "0"未提交  "1"待审核  "2"认证通过  "3"审核未通过
				if ("0".equals(attestation)) {
					approve.setImageResource(R.drawable.vcon2);
				}
				if ("1".equals(attestation)) {
					approve.setImageResource(R.drawable.vcon2);
				}
				if ("2".equals(attestation)) {
					approve.setImageResource(R.drawable.vcon);
				}
				if ("3".equals(attestation)) {
					approve.setImageResource(R.drawable.vcon2);
				}

				storeName.setText(shopAgentModel.getStoreName());
				tex.setText(shopAgentModel.getAgentName());
				// Each image shows youchuuu while loading. The letter of attorney goes into
				// photographtwo, the licence into photograph, and the logo into the round logo
				// view.
				Glide.with(StoreAgentActivity.this).load(shopAgentModel.getLetterAttorney()).placeholder(R.drawable.youchuuu).into(photographtwo);
				Glide.with(StoreAgentActivity.this).load(shopAgentModel.getLicense()).placeholder(R.drawable.youchuuu).into(photograph);
				Glide.with(StoreAgentActivity.this).load(shopAgentModel.getLogo()).placeholder(R.drawable.youchuuu).into(logo);
			}

			@Override
			public void onFailure(String error) {
			}
		});
	}
	
	

	/**
	 * Only goBack is registered here, so imag01 is the only case; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imag01:
			finish();
		}
	}
}
