/*
 * Builds twelve orders for one buyer: nine cancelled and three in different states. The test then
 * opens the Orders tab of the main screen, first as the dealer and then as the buyer. Each row
 * action is checked by the screen it starts and the order id it passes, and each list loads ten
 * rows first and twelve after loading more. A cancellation made under another session shows only
 * after the list is pulled, and a guest gets a login toast and no rows.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.TabsData.row;
import static cn.ixnoto.youchu.TabsData.rows;
import static cn.ixnoto.youchu.TabsData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.http.RestClient;
import shop.ShopServer;

/** Orders tab: a buyer's orders and a dealer's bidding orders, refresh, load more, each row's actions. */
public class OrdersTabTest extends ServerTestBase {

	/** The Orders tab's list of a new home screen, once loaded. */
	static ListView ordersTab() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab4).performClick();
		Launch.idle();
		ListView list = (ListView) StartTest.shownTab(main).findViewById(R.id.list);
		// The first page holds ten rows.
		waitFor(() -> rows(list).getCount() == 10);
		return list;
	}

	/** Taps the view of the order's row; the screen it opens. */
	static Intent tap(ListView list, String oid, int id, Class<?> screen) {
		// row finds the order's row by its id, so the checks don't depend on row positions.
		row(list, oid).findViewById(id).performClick();
		Intent next = started((Activity) list.getContext(), screen);
		// The comment screen takes the order id under oidr; every other screen takes it under oid.
		assertEquals(oid, next.getStringExtra(screen == StoreCommentActivity.class ? "oidr" : "oid"));
		return next;
	}

	@Test
	public void buyerAndDealerOrdersWithRowActions() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		session(buyer.phone);
		// The payment below needs this pay key.
		send(cb -> RestClient.updatePayKey("1234", null, cb));
		String address = TabsData.address(buyer.id);
		// Nine cancelled orders plus the three below make twelve rows: a page of ten and two more.
		for (int i = 0; i < 9; i++)
			TabsData.cancel(TabsData.order(buyer.id, address));
		String quoted = TabsData.order(buyer.id, address), open = TabsData.order(buyer.id, address),
				done = TabsData.order(buyer.id, address);
		TabsData.quote(dealer.id, quoted);
		// quote returns the dealer's store id, which the payment, the comment screen and the store
		// screen all use.
		String sid = TabsData.quote(dealer.id, done);
		send(cb -> RestClient.payment("1234", done, sid, dealer.id, "4", null, null, null, null, cb));
		// The paid order is delivered before either user opens the tab.
		assertEquals("12", ShopServer.deliver(done));

		login(dealer.phone);
		ListView list = ordersTab();
		assertTrue(texts(row(list, open)), texts(row(list, open)).contains("已发布"));
		tap(list, open, R.id.textView5, AcceptOrderActivity.class);
		// For a quoted order the same action opens the quote detail and passes the dealer's id.
		Intent quote = tap(list, quoted, R.id.textView5, QuoteDetailActivity.class);
		assertEquals(dealer.id, quote.getStringExtra("agencyId"));
		assertTrue(texts(row(list, done)), texts(row(list, done)).contains("已中单"));
		tap(list, done, R.id.textView4, OrderDetailActivity.class);
		loadMore(list);
		waitFor(() -> rows(list).getCount() == 12);
		// the buyer cancels on another phone; pulling the list shows it
		session(buyer.phone);
		TabsData.cancel(open);
		TabsData.pull(list);
		// Pulling reloads only the first page, dropping the two loaded-more rows.
		assertEquals(10, rows(list).getCount());
		assertTrue(texts(row(list, open)), texts(row(list, open)).contains("买家取消"));

		login(buyer.phone);
		ListView mine = ordersTab();
		assertTrue(texts(row(mine, open)), texts(row(mine, open)).contains("已取消"));
		// A cancelled order offers no action button in the buyer's list.
		assertEquals(View.GONE, row(mine, open).findViewById(R.id.textView5).getVisibility());
		tap(mine, quoted, R.id.textView5, CancelOrderActivity.class);
		tap(mine, quoted, R.id.textView4, SelectQuoteActivity.class);
		tap(mine, done, R.id.textView5, RefundActivity.class);
		assertEquals(sid, tap(mine, done, R.id.evaluation, StoreCommentActivity.class).getStringExtra("sid"));
		// The store screen gets the store id rather than an order id, so tap is not used here.
		row(mine, done).findViewById(R.id.merchant).performClick();
		assertEquals(sid, started((Activity) mine.getContext(), StoreDetailActivity.class).getStringExtra("sid"));
		// Order details opened by the buyer carry accordingTo set to 1.
		assertEquals("1", tap(mine, done, R.id.textView4, OrderDetailActivity.class).getStringExtra("accordingTo"));
		loadMore(mine);
		waitFor(() -> rows(mine).getCount() == 12);
	}

	@Test
	public void guestSeesNoOrders() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab4).performClick();
		Launch.idle();
		// A guest gets the login toast and an empty list instead of orders.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows((ListView) StartTest.shownTab(main).findViewById(R.id.list)).getCount());
	}
}
