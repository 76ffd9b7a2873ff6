/*
 * Hosts five tab screens in one container and switches between them by hiding and showing
 * fragments rather than replacing them. Clicks on a tab's layout, icon or label all reach onClick,
 * which calls selectTab and then swaps the icon drawables. selectTab creates each fragment on
 * first use, tags it with its tab number, and records the shown tab in currentTabIndex. That index
 * is saved and restored across recreation, and the same tab switching is driven by intents through
 * onNewIntent and by numbers through onLogin. A red dot for messages follows an application-wide
 * flag.
 */
package cn.ixnoto.youchu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.fragment.FindFragment;
import cn.ixnoto.youchu.fragment.MainFragment;
import cn.ixnoto.youchu.fragment.MessageFragment;
import cn.ixnoto.youchu.fragment.MyFragment;
import cn.ixnoto.youchu.fragment.OrderFragment;
import cn.ixnoto.youchu.utils.DSLTHIntaface;

import com.igexin.sdk.PushManager;

/**
 * 首页
 */
public class MainActivity extends FragmentActivity implements
		android.view.View.OnClickListener, DSLTHIntaface.onLoginClick {
	/**
	 * -1 means no tab is shown yet, so the first selectTab call never matches it and always runs;
	 * tabs 1 to 5 match the fragment tags.
	 */
	private int currentTabIndex = -1;

	/**
	 * Each tab has three clickable views (layout, icon and label), and all three lead to the same
	 * case in onClick.
	 */
	private LinearLayout tab1, tab2, tab3, tab4, tab5;
	private ImageView img01, img02, img03, img04, img05, reddot;
	private TextView tcoro1, tcoro2, tcoro3, tcoro4, tcoro5;
	/**
	 * Each fragment stays null until its tab is first selected and is kept afterwards; selectTab
	 * adds a null one and only shows an existing one.
	 */
	private MainFragment mainFragment = null;
	private FindFragment findFragment = null;
	private MessageFragment messageFragment = null;
	private OrderFragment orderFragment = null;
	private MyFragment myFragment = null;
	private FragmentManager manager;
	/**
	 * A new transaction is begun for every switch, because a committed FragmentTransaction cannot
	 * be committed again.
	 */
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuye);
		PushManager.getInstance().initialize(this.getApplicationContext());
		// Registers this activity to receive onLogin calls, which pick a tab by number.
		DSLTHIntaface.setmLoginClick(this);
		// 初始化控件
		img01 = (ImageView) findViewById(R.id.img01);
		img02 = (ImageView) findViewById(R.id.img02);
		img03 = (ImageView) findViewById(R.id.img03);
		img04 = (ImageView) findViewById(R.id.img04);
		img05 = (ImageView) findViewById(R.id.img05);
		tab1 = (LinearLayout) findViewById(R.id.tab1);
		tab2 = (LinearLayout) findViewById(R.id.tab2);
		tab3 = (LinearLayout) findViewById(R.id.tab3);
		tab4 = (LinearLayout) findViewById(R.id.tab4);
		tab5 = (LinearLayout) findViewById(R.id.tab5);
		tcoro1 = (TextView) findViewById(R.id.t1);
		tcoro2 = (TextView) findViewById(R.id.t2);
		tcoro3 = (TextView) findViewById(R.id.t3);
		tcoro4 = (TextView) findViewById(R.id.t4);
		tcoro5 = (TextView) findViewById(R.id.t5);
		reddot = (ImageView) findViewById(R.id.reddot);
		// 设置tab
		tcoro1.setOnClickListener(this);
		tcoro2.setOnClickListener(this);
		tcoro3.setOnClickListener(this);
		tcoro4.setOnClickListener(this);
		tcoro5.setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
		tab5.setOnClickListener(this);
		img01.setOnClickListener(this);
		img02.setOnClickListener(this);
		img03.setOnClickListener(this);
		img04.setOnClickListener(this);
		img05.setOnClickListener(this);

		// The manager must be set before selectTab runs, because selectTab begins its transactions
		// on it.
		manager = getSupportFragmentManager();
		if (savedInstanceState == null) {
			// This calls selectTab directly rather than onClick, so the icons keep the drawables
			// they were given by the layout.
			selectTab(1);
		} else {
			// A recreated screen gets its tabs' fragments back, all shown as hiding is not saved,
			// hides them and opens the tab it had.
			mainFragment = (MainFragment) manager.findFragmentByTag("1");
			findFragment = (FindFragment) manager.findFragmentByTag("2");
			messageFragment = (MessageFragment) manager.findFragmentByTag("3");
			orderFragment = (OrderFragment) manager.findFragmentByTag("4");
			myFragment = (MyFragment) manager.findFragmentByTag("5");
			transaction = manager.beginTransaction();
			for (Fragment fragment : new Fragment[] { mainFragment, findFragment, messageFragment, orderFragment, myFragment })
				if (fragment != null)
					transaction.hide(fragment);
			transaction.commit();
			// currentTabIndex is still -1 here, so the restored tab is never skipped. If the key
			// is missing, getInt gives 0, which shows no fragment.
			onLogin(savedInstanceState.getInt("tab"));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Values that match none of the Config constants fall through and do nothing.
		String switchTo = intent.getStringExtra("switchTo");
		if (switchTo != null) {
			if (Config.SWITCH_DEFAULT.equals(switchTo)) {
				onClick(tab1);
			} else if (Config.SWITCH_FIND.equals(switchTo)) {
				onClick(tab2);
			} else if (Config.SWITCH_MESSAGE.equals(switchTo)) {
				onClick(tab3);
			} else if (Config.SWITCH_ORDER.equals(switchTo)) {
				onClick(tab4);
			} else if (Config.SWITCH_MY.equals(switchTo)) {
				onClick(tab5);
			} else if (Config.SWITCH_SEARCH.equals(switchTo)) {
				// The home tab is selected first, and the search screen is then opened on top of
				// it.
				onClick(tab1);
				Intent in = new Intent();
				in.setClass(MainActivity.this, SearchActivity.class);
				startActivity(in);
			} else if (Config.SWITCH_ORDER_PAY.equals(switchTo)) {
				// Both order cases open the order list filtered by a status and leave the current
				// tab unchanged.
				Intent in = new Intent();
				in.putExtra("status", Config.SEARCH_ORDER_PAY_WAIT);
				in.setClass(MainActivity.this, OrderListActivity.class);
				startActivity(in);
			} else if (Config.SWITCH_ORDER_RECEIVE.equals(switchTo)) {
				Intent in = new Intent();
				in.putExtra("status", Config.SEARCH_ORDER_PAY_YES);
				in.setClass(MainActivity.this, OrderListActivity.class);
				startActivity(in);
			}
		}
		// Handled separately from switchTo, so one intent can both switch a tab and update the
		// city shown on the home fragment.
		String name = intent.getStringExtra("cityName");
		if (name != null) {
			mainFragment.refreshCityName(name);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case selects its tab, sets the highlighted drawable on its own icon and sets the
		// plain drawable on the other four.
		switch (v.getId()) {
		case R.id.img01:
		case R.id.t1:
		case R.id.tab1:
			selectTab(1);

			img01.setImageResource(R.drawable.homeed2);
			img02.setImageResource(R.drawable.discovery);
			img03.setImageResource(R.drawable.message);
			img04.setImageResource(R.drawable.order);
			img05.setImageResource(R.drawable.my);
			break;
		case R.id.img02:
		case R.id.t2:
		case R.id.tab2:
			selectTab(2);
			img02.setImageResource(R.drawable.discoveryed2);
			img01.setImageResource(R.drawable.home);
			img03.setImageResource(R.drawable.message);
			img04.setImageResource(R.drawable.order);
			img05.setImageResource(R.drawable.my);
			break;
		case R.id.img03:
		case R.id.t3:
		case R.id.tab3:
			selectTab(3);
			img03.setImageResource(R.drawable.messageed2);
			img02.setImageResource(R.drawable.discovery);
			img01.setImageResource(R.drawable.home);
			img04.setImageResource(R.drawable.order);
			img05.setImageResource(R.drawable.my);
			break;
		case R.id.img04:
		case R.id.t4:
		case R.id.tab4:
			selectTab(4);
			img04.setImageResource(R.drawable.ordered2);
			img03.setImageResource(R.drawable.message);
			img02.setImageResource(R.drawable.discovery);
			img01.setImageResource(R.drawable.home);
			img05.setImageResource(R.drawable.my);
			break;
		case R.id.img05:
		case R.id.t5:
		case R.id.tab5:
			selectTab(5);
			img05.setImageResource(R.drawable.myed2);
			img03.setImageResource(R.drawable.message);
			img02.setImageResource(R.drawable.discovery);
			img01.setImageResource(R.drawable.home);
			img04.setImageResource(R.drawable.order);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("static-access")
	public void selectTab(int i) {
		// Selecting the tab that is already shown does nothing and starts no transaction.
		if (i != currentTabIndex) {
			transaction = manager.beginTransaction();
			// Only the previously shown fragment is hidden. With -1 or 0 no case matches, so
			// nothing is hidden.
			switch (currentTabIndex) {
			case 1:
				transaction.hide(mainFragment);
				break;
			case 2:
				transaction.hide(findFragment);
				break;
			case 3:
				transaction.hide(messageFragment);
				break;
			case 4:
				transaction.hide(orderFragment);
				break;
			case 5:
				transaction.hide(myFragment);
				break;
			}
			// The index is recorded even when i is outside 1 to 5, and in that case no fragment is
			// shown.
			currentTabIndex = i;
			switch (i) {
			case 1:
				if (mainFragment == null) {
					mainFragment = new MainFragment();
					// The tag is the tab number, so onCreate can find this fragment with
					// findFragmentByTag after recreation.
					transaction.add(R.id.contentf, mainFragment, "1");
				} else {
					transaction.show(mainFragment);
				}
				break;
			case 2:
				if (findFragment == null) {
					findFragment = new FindFragment();
					transaction.add(R.id.contentf, findFragment, "2");
				} else {
					transaction.show(findFragment);
				}
				break;
			case 3:
				if (messageFragment == null) {
					messageFragment = new MessageFragment();
					transaction.add(R.id.contentf, messageFragment, "3");
				} else {
					transaction.show(messageFragment);
				}
				// Opening the messages tab clears the application-wide unread flag and hides the
				// dot. refreshDot only ever makes the dot visible, so within this class it is
				// hidden only here.
				SysApplication.getInstance().setMessage(false);
				reddot.setVisibility(View.GONE);
				break;
			case 4:
				if (orderFragment == null) {
					orderFragment = new OrderFragment();
					transaction.add(R.id.contentf, orderFragment, "4");
				} else {
					transaction.show(orderFragment);
				}
				break;
			case 5:
				if (myFragment == null) {
					myFragment = new MyFragment();
					transaction.add(R.id.contentf, myFragment, "5");
				} else {
					transaction.show(myFragment);
				}
				break;
			}
			// Hiding the old fragment and showing the new one are committed together, so the
			// switch happens as one change.
			transaction.commit();
		}
	}

	@Override
	public void onLogin(int num) {
		// The number uses selectTab's 1 to 5 and goes through the tab's click, so the icons follow.
		// A different unknown number hides the current fragment and shows none.
		if (num >= 1 && num <= 5) {
			// For example, num 3 picks tab3, which opens the messages tab and highlights its icon.
			onClick(new View[] { tab1, tab2, tab3, tab4, tab5 }[num - 1]);
		} else {
			selectTab(num);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that a recreated activity reopens the same tab in onCreate.
		outState.putInt("tab", currentTabIndex);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The flag is checked again each time the screen becomes visible, which picks up messages
		// that arrived while another screen was in front.
		refreshDot();
	}
	public void refreshDot(){
		if(SysApplication.getInstance().getMessage()){
			reddot.setVisibility(View.VISIBLE);
		}
	}
}
