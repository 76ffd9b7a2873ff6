/*
 * Tests the home screen against the server: located and chosen city, ads pager, category blocks,
 * markets and product-box entries. goods opens a goods list from an intent a home tile started and
 * returns all its rows' text. ad brings one ad page on screen and finds its view. The location is
 * supplied through a system property that is set only around the launch. Each click is checked
 * through the intent it started, via ServerTestBase's started, before the next screen is built
 * from it.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.TabsData.allRows;
import static cn.ixnoto.youchu.TabsData.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.ixnoto.youchu.Expandable.SelectProductBoxCatalogActivity;
import cn.ixnoto.youchu.dengl.LoginActivity;

/** Home: ads, the first page's blocks, the city and its markets, the product-box entries. */
public class HomeTest extends ServerTestBase {

	/** The goods list the intent opens, once loaded. */
	static String goods(Intent intent) {
		Activity list = Robolectric.buildActivity(ItemListActivity.class, intent).setup().get();
		ListView view = (ListView) list.findViewById(R.id.list);
		// The list's rows load from the server; joined text is returned only once at least one row
		// exists.
		waitFor(() -> rows(view).getCount() > 0);
		return allRows(view);
	}

	/** The ad page with this index, brought on screen. */
	static View ad(ViewPager pager, int index) {
		// Switching pages without animation, then idling the looper, lets the pager lay out the
		// page.
		pager.setCurrentItem(index, false);
		Launch.idle();
		// Pager children are not kept in page order, so the page is found by its tag, which holds
		// the page index. If no child has that tag, an AssertionError is thrown.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (Integer.valueOf(index).equals(pager.getChildAt(i).getTag()))
				return pager.getChildAt(i);
		throw new AssertionError("no ad " + index);
	}

	@Test
	public void homeFromLocatedCityWithAdsBlocksAndMarkets() throws Exception {
		// The property is set only for the launch and cleared in finally, even if the launch
		// fails, so later tests start without it.
		System.setProperty("baidu.location", "22.6035,114.1162,深圳市");
		Activity main;
		try {
			main = Launch.launch();
		} finally {
			System.clearProperty("baidu.location");
		}
		// no saved city: the located one is shown, saved and its markets listed
		assertEquals("(深圳市)", text(main, R.id.dili));
		assertEquals("深圳市", SysApplication.getInstance().getCityName());
		assertEquals("布吉农产品批发市场", text(main, R.id.wukua));
		assertEquals("南山食材市场", text(main, R.id.liukua));
		// The located city has two markets, so the third tile stays empty.
		assertEquals("", text(main, R.id.qikua));

		ViewPager ads = (ViewPager) main.findViewById(R.id.vp);
		assertEquals(3, ads.getAdapter().getCount());
		ad(ads, 1).performClick();
		// Ad 1 opens the detail of goods 14.
		assertEquals("14", started(main, ItemDetailActivity.class).getStringExtra("id"));
		ad(ads, 2).performClick();
		// Ad 2 opens the image-detail screen, whose WebView must load the ad's page for id 3.
		Intent page = started(main, ItemImageDetailActivity.class);
		Activity web = Robolectric.buildActivity(ItemImageDetailActivity.class, page).setup().get();
		assertEquals("http://www.server.example:8080/ad?id=3",
				shadowOf((WebView) web.findViewById(R.id.web_ad)).getLastLoadedUrl());
		// a refresh, as after a login, loads the ads again: no page of the old list stays in the pager
		List<View> old = new ArrayList<>();
		for (int i = 0; i < ads.getChildCount(); i++)
			old.add(ads.getChildAt(i));
		// Flagging a refresh and switching away and back to the home tab makes it reload, as after
		// a login.
		SysApplication.getInstance().addRefresh("refreshMain");
		main.findViewById(R.id.tab2).performClick();
		main.findViewById(R.id.tab1).performClick();
		Launch.idle();
		ViewGroup dots = (ViewGroup) main.findViewById(R.id.dot_container);
		// Three dots again means the reloaded ad list is in place.
		waitFor(() -> dots.getChildCount() == 3);
		// Bringing pages 0 and 2 on screen makes the pager build them. Every page view from before
		// the refresh must then have been removed from the pager.
		ad(ads, 0);
		ad(ads, 2);
		for (View kept : old)
			assertNull("old ad page kept", kept.getParent());

		// the blocks: 酱油 is category 111, 米面 is 221 and 222, 限时特价 the promoted goods
		assertEquals("酱油", text(main, R.id.text1));
		main.findViewById(R.id.ret_mofen).performClick();
		Intent soy = started(main, ItemListActivity.class);
		// This block's tile opens the list of category 111. The goods check confirms it holds the
		// soy sauces and no vinegar.
		assertEquals("111", soy.getStringExtra("categoryId"));
		String list = goods(soy);
		assertTrue(list, list.contains("海天金标生抽") && list.contains("李锦记薄盐生抽") && list.contains("海天特级一品鲜"));
		assertFalse(list, list.contains("醋"));
		main.findViewById(R.id.ret_mofent).performClick();
		list = goods(started(main, ItemListActivity.class));
		// The second block covers two categories, rice and flour, and must list no oil.
		assertTrue(list, list.contains("大米") && list.contains("面粉"));
		assertFalse(list, list.contains("油 5L"));
		main.findViewById(R.id.xianshi).performClick();
		Intent promoted = started(main, ItemListActivity.class);
		// The promotion tile sets promotion to 1. Its list has the promoted goods and not the
		// unpromoted first goods item.
		assertEquals("1", promoted.getStringExtra("promotion"));
		list = goods(promoted);
		assertTrue(list, list.contains("雪天低钠盐") && list.contains("五常稻花香大米"));
		assertFalse(list, list.contains("海天金标生抽"));

		// a market: its stores with their booths
		main.findViewById(R.id.haibawa).performClick();
		Intent stores = started(main, StoreListActivity.class);
		// The market tile passes its market id, 5, to the store list.
		assertEquals("5", stores.getStringExtra("mid"));
		ListView storeList = (ListView) Robolectric.buildActivity(StoreListActivity.class, stores).setup().get()
				.findViewById(R.id.list);
		waitFor(() -> rows(storeList).getCount() > 0);
		assertEquals(1, rows(storeList).getCount());
		// The market has exactly one store, and its row shows the booth beside the name.
		assertTrue(allRows(storeList), allRows(storeList).contains("南山粮油店") && allRows(storeList).contains("A区-A-06"));
	}

	@Test
	public void chosenCityReloadsMarkets() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		waitFor(() -> text(main, R.id.wukua).length() > 0);
		// 广州市 has three markets: the fourth tile is empty and opens nothing
		main.findViewById(R.id.baijia).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.texet).performClick();
		Activity select = Robolectric.buildActivity(SelectCityActivity.class, started(main, SelectCityActivity.class))
				.setup().get();
		ListView cities = (ListView) select.findViewById(R.id.list_city);
		waitFor(() -> cities.getAdapter().getCount() == 4);
		// Position 3 of the four cities is the one returned to home in the cityName extra.
		shadowOf(cities).performItemClick(3);
		Intent back = started(select, MainActivity.class);
		assertEquals("深圳市", back.getStringExtra("cityName"));
		// The chosen city reaches the running home screen through newIntent. It is shown, saved,
		// and its markets are loaded.
		controller.newIntent(back);
		waitFor(() -> "布吉农产品批发市场".equals(text(main, R.id.wukua)));
		assertEquals("(深圳市)", text(main, R.id.dili));
		assertEquals("深圳市", SysApplication.getInstance().getCityName());
	}

	@Test
	public void productBoxEntriesOpenBoxesForBuyerOnly() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without a login, both product-box entries lead to the login screen.
		main.findViewById(R.id.mypackage).performClick();
		started(main, LoginActivity.class);
		main.findViewById(R.id.addbao).performClick();
		started(main, LoginActivity.class);

		login("13800000001");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Logged in, the home screen is rebuilt and shows the product-box indicator.
		assertEquals(View.VISIBLE, main.findViewById(R.id.index_product_images_indicator).getVisibility());
		main.findViewById(R.id.addbao).performClick();
		started(main, SelectProductBoxCatalogActivity.class);
		main.findViewById(R.id.mypackage).performClick();
		ListView boxes = (ListView) Robolectric.buildActivity(MyProductBoxActivity.class,
				started(main, MyProductBoxActivity.class)).setup().get().findViewById(R.id.list);
		// The account's product boxes load from the server; at least two are expected.
		waitFor(() -> rows(boxes).getCount() >= 2);
	}
}
