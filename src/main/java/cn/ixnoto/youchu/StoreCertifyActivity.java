/*
 * Shows a store's certification page for the "sid" in the intent. One request fetches the
 * certification model, and a reply whose status is not 1 fills the star rating, verification
 * badge, store name, years line and three images. A reply with status 1 changes nothing and shows
 * no message. A reply without data shows a toast, and a failed request shows a server-error toast.
 * Back finishes the screen and the menu image opens the shared pop menu.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreCertifyModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.widgets.CircularImage;

import com.bumptech.glide.Glide;

public class StoreCertifyActivity extends Activity {
	private String sid;
	private int review;
	StoreCertifyModel storeCertifyModel;
	private ImageView licenseImg;
	private ImageView idCardImg;
	private ImageView goBack;
	private TextView storeName;
	private String attestation;
	private ImageView approve;
	private TextView yearsCount;
	private ImageView menu;
	private CircularImage logo;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThere;
	private ImageView imageFour;
	private ImageView imageFrive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pfsc_two);
		imageOne = (ImageView) findViewById(R.id.image_one);
		imageTwo = (ImageView) findViewById(R.id.image_two);
		imageThere = (ImageView) findViewById(R.id.image_there);
		imageFour = (ImageView) findViewById(R.id.image_four);
		approve = (ImageView) findViewById(R.id.setimege);
		imageFrive = (ImageView) findViewById(R.id.image_five);
		sid = getIntent().getStringExtra("sid");
		logo = (CircularImage) findViewById(R.id.btn);
		licenseImg = (ImageView) findViewById(R.id.img_pic);
		idCardImg = (ImageView) findViewById(R.id.idCardImg);
		goBack = (ImageView) findViewById(R.id.imag01);
		storeName = (TextView) findViewById(R.id.storeName);
		yearsCount = (TextView) findViewById(R.id.tex2);
		menu = (ImageView) findViewById(R.id.imge);
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(StoreCertifyActivity.this);
			}
		});
		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getData();
	}

	private void getData() {
		RestClient.queryCertifyById(sid, new RestResult<StoreCertifyModel>() {

			@Override
			public void onSuccess(ResponseEntity<StoreCertifyModel> response) {
				// Every status except 1 is treated as a usable reply.
				if (response.getStatus() != 1) {
					storeCertifyModel = response.getData();
					// Null data means there is no certification record. The toast reads "no
					// certification info", and the views keep their defaults.
					if (storeCertifyModel == null) {
	                   Toast.makeText(StoreCertifyActivity.this, "无认证信息", Toast.LENGTH_LONG).show();
	                   return;
					}
					// The cast truncates, so 2.9 gives 2 lit stars, set cumulatively from the
					// first. Values outside 1 to 5 leave the stars at their layout images.
					review = (int) storeCertifyModel.getRating();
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
					// Only status 2 (certified) shows vcon; 0, 1 and 3 show vcon2, and any other
					// value leaves the badge as it was.
					attestation = String.valueOf(storeCertifyModel.getRealStatus()) ;
					// "0"未提交 "1"待审核 "2"认证通过 "3"审核未通过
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

					storeName.setText(storeCertifyModel.getStoreName());
					// Built by concatenation; a yearsCount of 3 shows 诚信3年.
					yearsCount.setText(String.valueOf("诚信" + storeCertifyModel.getYearsCount() + "年"));
					// Each image shows youchuuu while it loads. The logo goes into the round view,
					// the licence into licenseImg and the ID card into idCardImg.
					Glide.with(StoreCertifyActivity.this).load(storeCertifyModel.getLogo()).placeholder(R.drawable.youchuuu).into(logo);
					Glide.with(StoreCertifyActivity.this).load(storeCertifyModel.getLicenseImg()).placeholder(R.drawable.youchuuu).into(licenseImg);
					Glide.with(StoreCertifyActivity.this).load(storeCertifyModel.getIdCardImg()).placeholder(R.drawable.youchuuu).into(idCardImg);
				}
			}

			@Override
			public void onFailure(String error) {
				// Shown for any transport failure; the error text itself is not displayed.
				UIHelper.showToast(StoreCertifyActivity.this, "服务器错误");
			}
		});
	}
}
