/*
 * Shows a store's reviews in a pull-to-refresh list under a header (name, star rating,
 * verification badge, delivery speed, logo), and lets the user post a review for an order.
 * onCreate reads the store id "sid" and order id "oidr" from the launching intent, wires the views
 * and starts a refresh. The list's refresh and load-more callbacks set pageIndex and call getData,
 * which fills the header and reviewList from RestClient.queryReviewById. The submit button copies
 * the typed text into content and calls addReview, which posts it and, on status 0, refreshes the
 * list again from page 1.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.adapter.StoreCommentAdapter;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreReviewModel;
import cn.ixnoto.youchu.entity.model.StoreVelocityModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.widgets.CircularImage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

/**
 * XListView calls onRefresh for a pull-down and onLoadMore for a pull-up once the listeners are
 * set in onCreate.
 */
public class StoreCommentActivity extends Activity implements IXListViewRefreshListener, IXListViewLoadMore {
	private XListView mXListView;
	/**
	 * Given to the adapter in onCreate; getData clears and appends to this same list object rather
	 * than assigning a new one, then calls notifyDataSetChanged.
	 */
	private List<StoreReviewModel> reviewList = new ArrayList<StoreReviewModel>();
	private StoreCommentAdapter mAdapter;
	private StoreVelocityModel storeVelocityModel;
	private ImageView imageOne;
	private ImageView imageTwo;
	private ImageView imageThere;
	private ImageView imageFour;
	private ImageView imageFrive;
	private ImageView goBack;
	private ImageView approve;
	private ImageView menu;
	private ImageView imagexOne;// 星星
	private ImageView imagexTwo;
	private ImageView imagexThere;
	private ImageView imagexFour;
	private ImageView imagexFrive;
	private CircularImage logo;
	private String content;
	private String sid;
	private String orderId;
	/**
	 * Whole-star rating from the last accepted reply, read only when page 1 fills the header.
	 */
	private int review;
	/**
	 * One-based page number, set to 1 by onRefresh and raised by onLoadMore.
	 */
	private int pageIndex = 1;
	private EditText editText;
	private Button submitComments;
	private Dialog processDialog;
	private TextView name;
	private TextView orderVelocity;// 配送速度
	/**
	 * The store's real status as a string; "2" shows the vcon badge, "0", "1" and "3" show vcon2,
	 * and any other value leaves the badge image unchanged.
	 */
	private String attestation;
	private String customerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pfsc_four);
		// Store id sent with every review query; a null value is passed on as it is.
		sid = getIntent().getStringExtra("sid");

		orderId = getIntent().getStringExtra("oidr");
		RelativeLayout commentContainer = (RelativeLayout) this
				.findViewById(R.id.comment_container);
		// addReview sends orderId, so the comment input area is hidden when the intent carries no
		// "oidr".
		if (orderId == null) {
			commentContainer.setVisibility(View.GONE);
		}

		imageOne = (ImageView) this.findViewById(R.id.image_one);
		imageTwo = (ImageView) this.findViewById(R.id.image_two);
		imageThere = (ImageView) this.findViewById(R.id.image_there);
		imageFour = (ImageView) this.findViewById(R.id.image_four);
		approve = (ImageView) this.findViewById(R.id.setimege);
		imageFrive = (ImageView) this.findViewById(R.id.image_five);

		imagexOne = (ImageView) this.findViewById(R.id.iamegxin1);
		imagexTwo = (ImageView) this.findViewById(R.id.iamegxin2);
		imagexThere = (ImageView) this.findViewById(R.id.iamegxin3);
		imagexFour = (ImageView) this.findViewById(R.id.iamegxin4);
		imagexFrive = (ImageView) this.findViewById(R.id.iamegxin5);
		// Read once at creation; addReview sends this value as the reviewer's id.
		customerId = SysApplication.getInstance().getUserId_2();
		name = (TextView) this.findViewById(R.id.texet_namen);
		orderVelocity = (TextView) this.findViewById(R.id.text_tiem);
		goBack = (ImageView) this.findViewById(R.id.imag01);
		menu = (ImageView) this.findViewById(R.id.imge);

		mXListView = (XListView) this.findViewById(R.id.list);
		editText = (EditText) this.findViewById(R.id.editText1);

		mAdapter = new StoreCommentAdapter(this, reviewList);

		mXListView.setAdapter(mAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		// The adapter and both listeners are set before this, so the first load can report into
		// the list; no other load is started in onCreate.
		mXListView.startRefresh();
		logo = (CircularImage) this.findViewById(R.id.btn);

		submitComments = (Button) this.findViewById(R.id.tijiao);

		// 点击提交 上传 数据据
		submitComments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				String text = editText.getText().toString();
				// addReview reads the content field rather than taking a parameter, so it must be
				// set before the call; empty text is sent as it is.
				content = text;
				intent.putExtra("text", text);
				addReview();
			}

		});

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UIHelper.showPopMenu(StoreCommentActivity.this);
			}
		});

		goBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes getData rebuild the header and clear the list before
		// appending.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, so getData asks for the next page; it
		// goes back if that page does not come.
		pageIndex++;
		getData();
	}

	/**
	 * 根据店铺id查询评价
	 */
	private void getData() {
		// The page asked for. A reply for another page than the one now wanted (a refresh went
		// back to page 1 since) is dropped, and a page that did not come is asked for again by the
		// next load-more.
		final int page = pageIndex;
		// pageIndex equals page here; the reply is later checked against page to see whether it is
		// still wanted.
		RestClient.queryReviewById(sid, pageIndex, new RestResult<StoreVelocityModel>() {
					@Override
					public void onSuccess(
							ResponseEntity<StoreVelocityModel> response) {
						// Only status 0 for the current page updates the views. Other statuses
						// leave the list as it was.
						if (response.getStatus() == 0 && page == pageIndex) {
							storeVelocityModel = response.getData();

							// The cast drops any fraction: a rating of 4.7 fills four stars.
							// Values outside 1 to 5 fill none.
							review = (int) storeVelocityModel.getRating();

							// Only page 1 sets the header and clears the list; later pages only
							// append. For example, a refresh after three loaded pages clears all
							// three pages of reviews and leaves just page 1's.
							if (page == 1) {

								name.setText(storeVelocityModel.getName());
								// All stars go off first, so a lower rating than before fills fewer.
								imageOne.setImageResource(R.drawable.areac_star_off);
								imageTwo.setImageResource(R.drawable.areac_star_off);
								imageThere.setImageResource(R.drawable.areac_star_off);
								imageFour.setImageResource(R.drawable.areac_star_off);
								imageFrive.setImageResource(R.drawable.areac_star_off);
								// Each rating from 1 to 5 lights that many stars from the left; a
								// rating of 3 turns on stars one to three.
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
									imageThere
											.setImageResource(R.drawable.xing3);
								}
								if (review == 4) {
									imageOne.setImageResource(R.drawable.xing3);
									imageTwo.setImageResource(R.drawable.xing3);
									imageThere
											.setImageResource(R.drawable.xing3);
									imageFour.setImageResource(R.drawable.xing3);
								}
								if (review == 5) {
									imageOne.setImageResource(R.drawable.xing3);
									imageTwo.setImageResource(R.drawable.xing3);
									imageThere
											.setImageResource(R.drawable.xing3);
									imageFour.setImageResource(R.drawable.xing3);
									imageFrive
											.setImageResource(R.drawable.xing3);
								}

								attestation = String
										.valueOf(storeVelocityModel
												.getRealStatus());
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
								orderVelocity.setText(storeVelocityModel
										.getOrderVelocity());
								Glide.with(StoreCommentActivity.this)
										.load(storeVelocityModel.getLogo())
										.placeholder(R.drawable.youchuuu)
										.into(logo);
								// The clear comes after the header is filled and before addAll, so
								// a page-1 reply replaces the list instead of adding to it.
								reviewList.clear();
							}
							// A reply with no review list adds nothing, leaving the list empty
							// after a page-1 clear, but the adapter is still notified.
							if (storeVelocityModel.getStoreReviewModels() != null) {
								reviewList.addAll(storeVelocityModel
										.getStoreReviewModels());
							}
							mAdapter.notifyDataSetChanged();
						} else if (page == pageIndex && page > 1) {
							// From page 3 back to 2, so the next load-more asks for 3 again.
							pageIndex--;
						}
						// Both indicators are stopped whatever started the request, since the
						// reply does not say whether it came from a refresh or a load-more.
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String error) {
						// Same rollback as an unusable reply; a failed page 1 keeps the list it
						// had.
						if (page == pageIndex && page > 1) {
							pageIndex--;
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
						UIHelper.showToast(StoreCommentActivity.this, "服务器错误");
					}
				});
	}

	/**
	 * 添加评论
	 */
	private void addReview() {
		// The loading dialog is built on the first submission and reused for later ones.
		if (processDialog == null) {
			processDialog = UIHelper.createLoadingDialog(
					StoreCommentActivity.this, "正在提交");
		}
		processDialog.show();
		RestClient.addReview(orderId, customerId, content,
				new RestResult<String>() {
					@Override
					public void onSuccess(ResponseEntity<String> response) {
						if (response.getStatus() == 0) {
							// Reloads from page 1 so the newly posted review can show up in the
							// list.
							mXListView.startRefresh();
						} else {
							// Other statuses show the server's detail text to the user.
							UIHelper.showToast(StoreCommentActivity.this,
									response.getDetail());
						}
						// The dialog is dismissed after either branch, so it never stays up after
						// a reply.
						processDialog.dismiss();
					}

					@Override
					public void onFailure(String error) {
						// A network or server failure also closes the dialog before the toast.
						processDialog.dismiss();
						UIHelper.showToast(StoreCommentActivity.this, "服务器错误");
					}
				});
	}

}
