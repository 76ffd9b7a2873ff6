/*
 * Shows one product and lets a logged-in user pick a quantity and move on to ordering. Three
 * RestClient requests fill the screen: getData loads the product details and builds the picture
 * carousel, getGridView loads the related-items grid, and getListItemReview fills the review list
 * one page at a time through the XListView refresh and load-more callbacks. Once getData succeeds,
 * itModelto controls the submit checks and the quantity clamping, and its reply rebuilds the
 * images and dots lists that the pager adapter and the carousel task read. For the carousel, a
 * single-thread scheduled executor runs ViewPagerTask, which advances currentItem and posts to the
 * Handler, and the Handler turns the pager on the main thread. onStop shuts that executor down,
 * and onStart or getData create a new one, depending on which comes last.
 */
package cn.ixnoto.youchu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnoto.youchu.adapter.MainUiAdapter;
import cn.ixnoto.youchu.adapter.ReviewsNewsItemAdapter;
import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;
import cn.ixnoto.youchu.entity.model.ItemDetailsModelto;
import cn.ixnoto.youchu.entity.model.ItemImgModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.ReviewsModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import cn.ixnoto.youchu.utils.NumberUtil;
import cn.ixnoto.youchu.utils.UIHelper;
import cn.ixnoto.youchu.utils.Utils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.maxwin.view.IXListViewLoadMore;
import me.maxwin.view.IXListViewRefreshListener;
import me.maxwin.view.XListView;

public class ItemDetailActivity extends Activity implements IXListViewRefreshListener, IXListViewLoadMore {
	/**
	 * One ImageView per product picture, rebuilt by each successful getData; the pager adapter and
	 * ViewPagerTask both take their page count from its size.
	 */
	private ArrayList<ImageView> images;
	private MainUiAdapter adapter;
	private ImageView collection;
	/**
	 * Related items from getGridView; a grid click indexes this list by position, so it must match
	 * what the grid's adapter shows.
	 */
	private List<ItemDetailsModel> itDetailsModels;
	/**
	 * Indicator views kept parallel to images: dot i belongs to page i, and onPageSelected indexes
	 * this list by page position.
	 */
	private ArrayList<View> dots;
	/**
	 * Next page for the carousel; ViewPagerTask writes it on the executor thread and
	 * onPageSelected writes it on the main thread.
	 */
	private int currentItem;
	private int oldPosition = 0;// 记录上一次点的位置

	private ScheduledExecutorService scheduledExecutorService;
	// True from onStop to onStart, when no carousel may run.
	private boolean stopped;

	/**
	 * Created along with the activity, so its messages are handled on the main thread, where the
	 * ViewPager may be changed; each message only applies currentItem.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}

	};
	private LinearLayout dotContainer;
	private RelativeLayout layout;
	private RelativeLayout layout2;
	private ImageView getBack;
	private ImageView menu;
	private TextView text_price;
	private TextView minumber;
	private TextView salesCount;
	private ViewPager mViewPager;
	private ViewPagerAdapter mAdapter;
	private GridView gv_main;
	private String id;
	private String uid;
	private ImageView share;
	private TextView spec;
	private TextView name;
	private EditText number;
	/**
	 * Quantity to order, starting at 1; the plus/minus listeners and the text watcher keep it in
	 * step with the number field.
	 */
	private int num = 1;
	private RelativeLayout itemcutLayout;
	private RelativeLayout itemaddLayou;
	private Button buttonSubmit;
	private ReviewsNewsItemAdapter reviewAdapter;
	private List<ReviewsModel> reviewsModels;
	private XListView mXListView;
	private String promotionId;
	/**
	 * Stays null until getData succeeds; until then, submit clicks and the minimum-quantity clamp
	 * do nothing.
	 */
	private ItemDetailsModelto itModelto;

	/**
	 * One-based review page; onRefresh resets it to 1 and onLoadMore increments it.
	 */
	private int pageIndex = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spingxq);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		gv_main = (GridView) findViewById(R.id.gview);
		 // The promotion badge shows only when the launching intent carried a promotionId extra.
		 ImageView    goodStateImage=(ImageView)findViewById(R.id.goodsState);
		promotionId = intent.getStringExtra("promotionId");
			if (promotionId != null) {
				goodStateImage.setVisibility(View.VISIBLE);
			} else {
				goodStateImage.setVisibility(View.GONE);
			}
		images = new ArrayList<ImageView>();
		dots = new ArrayList<View>();
		mViewPager = (ViewPager) this.findViewById(R.id.vp);
		mAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mAdapter);
		dotContainer = (LinearLayout) findViewById(R.id.dot_container);
		layout = (RelativeLayout) findViewById(R.id.tuwen);
		layout2 = (RelativeLayout) findViewById(R.id.layou2);
		getBack = (ImageView) findViewById(R.id.imag);
		menu = (ImageView) findViewById(R.id.imge);
		text_price = (TextView) findViewById(R.id.text_price);
		minumber = (TextView) findViewById(R.id.textView4);
		salesCount = (TextView) findViewById(R.id.text_number);
		spec = (TextView) findViewById(R.id.text_spic);
		name = (TextView) findViewById(R.id.text_naem);
		number = (EditText) findViewById(R.id.number);
		buttonSubmit = (Button) findViewById(R.id.button_submit);
		itemcutLayout = (RelativeLayout) findViewById(R.id.itemcutlayout);
		itemaddLayou = (RelativeLayout) findViewById(R.id.itemaddlayou);
		// The cut layout is tagged "+" and the add layout "-"; OnButtonClickListener increments on
		// "-" and decrements on "+", so the tags and that listener must change together.
		itemcutLayout.setTag("+");
		itemaddLayou.setTag("-");
		number.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Quantity controls are wired only for a logged-in user; otherwise edits to the field
		// never reach num, which stays at 1.
		setViewListener();
		collection = (ImageView) findViewById(R.id.collection);
		share = (ImageView) findViewById(R.id.share);
		uid = SysApplication.getInstance().getUserId_2();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Clears the previous dot before highlighting the new one, so exactly one dot
				// stays highlighted.
				dots.get(oldPosition).setBackgroundResource(R.drawable.spot);
				// 描绘当前的位置为选中
				dots.get(position).setBackgroundResource(R.drawable.spotelected);
				oldPosition = position;
				currentItem = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		gv_main.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_main.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens a fresh instance of this screen for the related item, with no promotionId,
				// so that screen hides the badge.
				ItemDetailsModel entity = itDetailsModels
						.get(position);
				Intent intent = new Intent();
				intent.putExtra("id", entity.getId().toString());
				intent.setClass(ItemDetailActivity.this, ItemDetailActivity.class);
				startActivity(intent);
			}
		});
		getBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showPopMenu(ItemDetailActivity.this);

			}
		});
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://www.store.example:8080/item/listImageText?id=" + id;
				Intent intent = new Intent();
				intent.putExtra("url", url);
				intent.putExtra("webname", "4");
				intent.setClass(ItemDetailActivity.this, WebInfoActivity.class);
				startActivity(intent);
			}
		});
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ItemDetailActivity.this, WebInfoActivity.class);
				intent.putExtra("webname", "8");
				intent.putExtra("url", "http://www.store.example:8080/item/itemAttribute?itemId=" + id);
				startActivity(intent);
			}
		});
		// Three outcomes: a logged-in normal-role user goes to the order screen, any other
		// logged-in role gets no button, and a logged-out user is sent to login.
		if (SysApplication.getInstance().isLogin()) {
			if (Config.ROLE_NORMAL.equals(SysApplication.getInstance().getCurrentRole())) {
				buttonSubmit.setOnClickListener(new OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						// The minimum check comes first. Example: minumber 10 and num 5 shows the
						// minimum toast; minumber 0 and num 0 falls through to the at-least-one
						// toast.
						if (itModelto != null) {
							if (num < itModelto.getMinumber()) {
								UIHelper.showToast(ItemDetailActivity.this, "商品最小起订量为"
										+ itModelto.getMinumber());
							} else if (num <= 0) {
								UIHelper.showToast(ItemDetailActivity.this, "商品量最少为1");
							} else {
								buttonSubmit.setVisibility(View.VISIBLE);
								LeveModel leveModel = new LeveModel();
								leveModel.setCheck(true);
								leveModel.setImg(itModelto.getPic());
								leveModel.setItemId(itModelto.getId());
								leveModel.setItemNumber(num);
								leveModel.setName(itModelto.getName());
								leveModel.setPrice(itModelto.getPrice());
								leveModel.setPromotionId(promotionId);
								Intent intent = new Intent();
								// CLEAR_TOP together with SINGLE_TOP makes an order screen already
								// in the task receive this intent in onNewIntent, with the
								// activities above it finished, instead of being recreated.
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								intent.putExtra("LeveModel", leveModel);
								intent.setClass(ItemDetailActivity.this,
										MakeOrderActivitiy.class);
								startActivity(intent);
							}
						}

					}
				});
			} else {
				buttonSubmit.setVisibility(View.GONE);
			}

		} else {
			buttonSubmit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ItemDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
		}
		reviewsModels = new ArrayList<ReviewsModel>();
		mXListView = (XListView) this.findViewById(R.id.list);
		reviewAdapter = new ReviewsNewsItemAdapter(this, reviewsModels);
		mXListView.setAdapter(reviewAdapter);
		mXListView.setPullRefreshEnable(this);
		mXListView.setPullLoadEnable(this);
		mXListView.startRefresh();
		getData();
		getGridView();
		collection.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ItemCollects();
			}
		});
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("text/plain"); // 纯文本
				i.putExtra(Intent.EXTRA_SUBJECT, "分享");
				i.putExtra(Intent.EXTRA_TEXT, String.format("http://www.store.example:8080/share?id=%s", id));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(i, "分享"));
			}
		});
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes the reply clear the list rather than append to it.
		pageIndex = 1;
		getListItemReview();
	}

	@Override
	public void onLoadMore() {
		// The index advances before the request and is not rolled back on failure, so the next
		// load-more asks for the page after this one.
		pageIndex++;
		getListItemReview();
	}

	private void getListItemReview() {
		// The page asked for: a page-1 reply replaces the list even when a load-more came since.
		final int page = pageIndex;
		RestClient.listItemReview(id, pageIndex,
				new RestResult<List<ReviewsModel>>() {
					@Override
					public void onSuccess(
							ResponseEntity<List<ReviewsModel>> response) {
						// A non-zero status leaves the list untouched, but both list spinners are
						// stopped either way.
						if (response.getStatus() == 0) {
							response.getData();
							if (page == 1) {
								reviewsModels.clear();
							}
							reviewsModels.addAll(response.getData());
							reviewAdapter.notifyDataSetChanged();
						}
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
					}

					@Override
					public void onFailure(String t) {
						mXListView.stopRefresh();
						mXListView.stopLoadMore();
						UIHelper.showToast(ItemDetailActivity.this, "服务器错误");
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		stopped = false;
		// On the first show, itModelto is still null, so the carousel is started by getData's
		// reply instead.
		if (itModelto != null) {
			// 当Activity显示出来后，每五秒钟切换一次图片显示
			scheduledExecutorService = Executors
					.newSingleThreadScheduledExecutor();
			// The first switch comes after one second, then each later one five seconds after the
			// previous run ends.
			scheduledExecutorService.scheduleWithFixedDelay(new ViewPagerTask(), 1,
					5,  TimeUnit.SECONDS);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		stopped = true;
		// 当Activity不显示的时候停止切换
		if (scheduledExecutorService != null) {
			// A shut-down executor cannot be reused, so onStart always creates a new one.
			scheduledExecutorService.shutdown();
		}
	}

	private void getData() {
		RestClient.getById(id, uid, promotionId, new RestResult<ItemDetailsModelto>() {
			@Override
			public void onSuccess(ResponseEntity<ItemDetailsModelto> response) {
				if (response.getStatus() == 0) {
					itModelto = response.getData();
					// Both lists are emptied before rebuilding so that page and dot indices stay
					// aligned with the new picture list; only the first dot starts highlighted.
					images.clear();
					dots.clear();
					for (int i = 0; i < itModelto.getItemImgModels().size(); i++) {
						ItemImgModel model = itModelto.getItemImgModels().get(i);
						ImageView zhimageView = new ImageView(ItemDetailActivity.this);
						zhimageView.setScaleType(ImageView.ScaleType.FIT_XY);
						zhimageView.setBackgroundColor(Color.WHITE);
						Glide.with(ItemDetailActivity.this).load(model.getPic()).placeholder(R.drawable.youchuuu).into(zhimageView);
						images.add(zhimageView);

						View view = new View(ItemDetailActivity.this);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								Utils.convertDIP2PX(ItemDetailActivity.this, 5),
								Utils.convertDIP2PX(ItemDetailActivity.this, 5));// 设置宽高
						params.leftMargin = Utils.convertDIP2PX(ItemDetailActivity.this, 2);// 设置点点点的左边距
						params.rightMargin = Utils.convertDIP2PX(ItemDetailActivity.this, 2);// 设置点点点的右边距
						if (i == 0) {
							view.setBackgroundResource(R.drawable.spotelected);
						} else {
							view.setBackgroundResource(R.drawable.spot);

						}
						// 将点点点加入到ViewGroup中
						dotContainer.addView(view, params);

						// 将圆点加入到集合中
						dots.add(view);
					}
					// Restarts at the first page, matching the dot highlighted above.
					oldPosition = 0;
					currentItem = 0;
					mAdapter.notifyDataSetChanged();

					// A stopped screen turns no pictures: onStart starts them when it shows again.
					if (!stopped) {
						scheduledExecutorService = Executors
								.newSingleThreadScheduledExecutor();
						scheduledExecutorService.scheduleWithFixedDelay(
								new ViewPagerTask(), 1, 5,
								TimeUnit.SECONDS);
					}
					// Fills the field with the minimum when it is positive, else "1"; for a
					// logged-in user, setting the text fires OnTextChangeListener, which copies
					// the value into num.
					minumber.setText(Integer.toString(itModelto.getMinumber())
							+ "起批");
					if (itModelto.getMinumber() > 0) {
						number.setText(itModelto.getMinumber().toString());
					} else {
						number.setText("1");
					}
					salesCount.setText("已售"
							+ Integer.toString(itModelto.getSalesCount()));

					name.setText(itModelto.getName());
					spec.setText(itModelto.getSpec());
					text_price.setText("￥"
							+ NumberUtil.getFloatString(itModelto.getPrice()));
					// A uid on the reply gets the same icon that ItemCollects sets after a
					// successful collect; otherwise the other icon is shown.
					if (itModelto.getUid() != null) {
						collection.setImageResource(R.drawable.xing5);
					} else {
						collection.setImageResource(R.drawable.foveratetn);
					}

				}
			}

			@Override
			public void onFailure(String error) {
				UIHelper.showToast(ItemDetailActivity.this, "服务器错误");
			}
		});
	}

	private void getGridView() {
		RestClient.queryById(id, new RestResult<List<ItemDetailsModel>>() {

			@Override
			public void onSuccess(
					ResponseEntity<List<ItemDetailsModel>> response) {
				if (response.getStatus() == 0) {
					// Each reply replaces both the list and the adapter, so grid clicks index the
					// current data.
					itDetailsModels = response.getData();
					adapter = new MainUiAdapter(ItemDetailActivity.this,
							itDetailsModels);
					gv_main.setAdapter(adapter);
				}
			}

			@Override
			public void onFailure(String error) {
				
				UIHelper.showToast(ItemDetailActivity.this, "服务器错误");
			}
		});
	}

	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Follows images, which getData rebuilds before calling notifyDataSetChanged.
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page objects are the ImageViews themselves, as instantiateItem returns the view
			// it adds.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(images.get(position));
			return images.get(position);
		}

	}

	/**
	 * 执行轮播图切换任务
	 * 
	 */
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// With no pictures, the task does nothing, which also avoids a modulo by zero; with 3
			// pictures, currentItem 2 wraps to 0.
			int count = images.size();
			if (count == 0) {
				return;
			}
			currentItem = (currentItem + 1) % count;
			// The task runs on the executor thread, so the page change is handed to the Handler
			// instead of touching the pager here.
			handler.obtainMessage().sendToTarget();// 通过Handler切换图片
		}

	}

	private void ItemCollects() {
		RestClient.getitemCollect(id, uid, new RestResult<String>() {
			@Override
			public void onSuccess(ResponseEntity<String> response) {
				if (response.getStatus() == 0) {
					collection.setImageResource(R.drawable.xing5);
				}
			}

			@Override
			public void onFailure(String t) {
				// After a failure, the icon's listener is replaced by an empty one, so later taps
				// do nothing while this screen lives; a success keeps the original listener.
				collection.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
			}
		});

	}

	private void setViewListener() {
		if (SysApplication.getInstance().isLogin()) {
			itemcutLayout.setOnClickListener(new OnButtonClickListener());
			itemaddLayou.setOnClickListener(new OnButtonClickListener());
			number.addTextChangedListener(new OnTextChangeListener());
		}

	}

	class OnButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String numString = number.getText().toString();
			if (numString != null && !numString.equals("")) {
				// Example: num 3 and a tap on the add layout shows 4; at num 0, a cut tap goes to
				// -1 and is undone, leaving the field unchanged.
				if (v.getTag().equals("-")) {
					num++;
					if (num < 0) {
						num--;
					} else {
						number.setText(String.valueOf(num));
					}
				} else if (v.getTag().equals("+")) {
					num--;
					if (num < 0) {
						num++;
					} else {
						number.setText(String.valueOf(num));
					}
				}
			} else {
				// An empty field resets the quantity to 1 instead of stepping.
				num = 1;
				number.setText("1");
			}
			// With minumber 10, a cut from 10 to 9 shows the toast and restores 10, so the buttons
			// never go below a positive minimum once the details are loaded.
			if (itModelto != null && itModelto.getMinumber() > 0
					&& num < itModelto.getMinumber()) {
				UIHelper.showToast(ItemDetailActivity.this, "商品最小起订量为"
						+ itModelto.getMinumber());
				num = itModelto.getMinumber();
				number.setText(String.valueOf(num));
			}

		}
	}

	class OnTextChangeListener implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			int numInt;
			String numString = s.toString();
			if (numString != null && !numString.equals("")) {
				// The layout lets the field take at most 9 digits, so the count always fits an int.
				numInt = Integer.parseInt(numString);
				// A negative value only shows a toast and leaves num at its previous value.
				if (numInt < 0) {
					Toast.makeText(ItemDetailActivity.this, "请输入一个大于0的数字",
							Toast.LENGTH_SHORT).show();
				} else {
					// Keeps the cursor at the end after the text changes, including changes made
					// by setText.
					number.setSelection(number.getText().toString().length());
					num = numInt;
				}

			} else {
				// Clearing the field sets num to 1 even though the field stays empty.
				num = 1;
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	}

}
