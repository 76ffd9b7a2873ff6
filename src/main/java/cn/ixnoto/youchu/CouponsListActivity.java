/*
 * Loads the user's coupons once from RestClient.listPrivilege and shows them in a grid. Tapping a
 * coupon sends it to PayActivity as the "coupon" extra. The flags make an instance of that screen
 * already in the task receive the coupon, instead of a new one being stacked.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.ixnoto.youchu.adapter.CouponAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponsListActivity extends Activity {
	private ImageView goBack;
	private ImageView menu;
	private GridView gview;
	private CouponAdapter adapter;
	/**
	 * Null until a successful reply arrives. The adapter is built from it in the same step, so
	 * grid taps can only index a loaded list.
	 */
	private List<CouponModel> couponModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.couponstable);

		gview = (GridView) findViewById(R.id.gview);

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
			public void onClick(View view) {
				UIHelper.showPopMenu(CouponsListActivity.this);
			}
		});

		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes couponModels, the same list the adapter was built from.
				CouponModel couponModel = couponModels.get(position);
				Intent intent = new Intent(CouponsListActivity.this,
						PayActivity.class);
				// CLEAR_TOP with SINGLE_TOP: if PayActivity is already in the task, the screens
				// above it close and it receives this intent through onNewIntent.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// This putExtra overload only accepts CouponModel if it is Serializable or
				// Parcelable.
				intent.putExtra("coupon", couponModel);
				startActivity(intent);
			}
		});
		getGridView();

	}

	private void getGridView() {
		RestClient.listPrivilege(SysApplication.getInstance().getUserId_2(),
				new RestResult<List<CouponModel>>() {

					@Override
					public void onSuccess(
							ResponseEntity<List<CouponModel>> response) {
						// A non-zero status leaves the grid empty with no message; only a
						// transport failure shows a toast.
						if (response.getStatus() == 0) {
							couponModels = response.getData();
							// A fresh adapter is built around the returned list on each successful
							// reply.
							adapter = new CouponAdapter(CouponsListActivity.this, couponModels);
							gview.setAdapter(adapter);
						}

					}

					@Override
					public void onFailure(String error) {
						UIHelper.showToast(CouponsListActivity.this, "服务器错误");

					}
				});
	}
}
