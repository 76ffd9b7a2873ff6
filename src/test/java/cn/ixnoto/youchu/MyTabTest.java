/*
 * Checks the My tab of the main screen, first for a guest who logs in as a buyer and then for a
 * dealer who switches role and logs out. Login runs in a separate LoginActivity built from the
 * intent the tab started. Meanwhile the main screen is stopped, and it is restarted afterwards so
 * that it shows the new user. The buyer's figures come from orders set up beforehand, and each
 * entry is checked by the intent it starts. The dealer test also checks how the other tabs change
 * with the role and after logout.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.TabsData.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.http.RestClient;

/** My tab: the login entry, the user centre's figures and entries, the dealer's role switch, log out. */
public class MyTabTest extends ServerTestBase {

	/**
	 * Shows the tab through AccountTest.tab and returns its list; several calls below use it only
	 * to switch tabs.
	 */
	static ListView tab(Activity main, int tab) {
		return (ListView) AccountTest.tab(main, tab).findViewById(R.id.list);
	}

	@Test
	public void guestLogsInAndOpensEachEntry() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		String address = TabsData.address(buyer.id);
		// One order stays unquoted and one is quoted, so the quote count and the pay count below
		// are each 1.
		String waiting = TabsData.order(buyer.id, address);
		TabsData.quote(dealer.id, TabsData.order(buyer.id, address));

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		tab(main, R.id.tab5);
		assertEquals(View.GONE, main.findViewById(R.id.my_user_container).getVisibility());
		main.findViewById(R.id.my_login).performClick();
		// The main screen is stopped while the login screen runs and restarted afterwards, so it
		// passes through its restart callbacks before showing the logged-in user.
		controller.pause().stop();
		Activity login = Robolectric.buildActivity(LoginActivity.class, started(main, LoginActivity.class)).setup().get();
		((EditText) login.findViewById(R.id.phone)).setText(buyer.phone);
		((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
		login.findViewById(R.id.login_button).performClick();
		// The login screen finishes itself once login succeeds.
		waitFor(login::isFinishing);
		controller.restart();

		// substring(7) keeps the phone from its eighth character on, which is the last four digits
		// of an 11-digit number.
		waitFor(() -> text(main, R.id.my_username).endsWith(buyer.phone.substring(7)));
		assertEquals("买家", text(main, R.id.my_role));
		assertEquals(View.GONE, main.findViewById(R.id.my_switch_role).getVisibility());
		assertEquals("优惠券 2", text(main, R.id.my_coupons));
		assertEquals("优厨币 ￥40.00", text(main, R.id.my_ucookb));
		// The ids in counts and the values in expected pair up by index.
		int[] counts = { R.id.my_quote_count, R.id.my_pay_count, R.id.my_receive_count, R.id.my_refund_count };
		String[] expected = { "1", "1", "0", "0" };
		for (int i = 0; i < counts.length; i++)
			assertEquals(expected[i], text(main, counts[i]));

		int[] orders = { R.id.my_order_quote, R.id.my_order_pay, R.id.my_order_receive, R.id.my_order_refund };
		for (int i = 0; i < orders.length; i++) {
			main.findViewById(orders[i]).performClick();
			// The four order entries start the order list with status 1 to 4, in that order.
			assertEquals(String.valueOf(i + 1), started(main, OrderListActivity.class).getStringExtra("status"));
		}
		main.findViewById(R.id.my_order_quote).performClick();
		ListView quoteWait = (ListView) Robolectric.buildActivity(OrderListActivity.class,
				started(main, OrderListActivity.class)).setup().get().findViewById(R.id.list);
		// The list built from the started intent holds only the unquoted order, and its single row
		// must be the waiting one.
		waitFor(() -> rows(quoteWait).getCount() == 1);
		TabsData.row(quoteWait, waiting);

		int[] entries = { R.id.my_wallet, R.id.my_collection, R.id.my_goods, R.id.my_address, R.id.my_feedback,
				R.id.my_service, R.id.my_about, R.id.my_pay_password };
		Class<?>[] screens = { MyWalletActivity.class, CollectionListActivity.class, BuyGoodsListActivity.class,
				AddressListActivity.class, FeedbackActivity.class, ServicePhoneActivity.class, AboutActivity.class,
				PayPasswordEditActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// Some entries start their screen asynchronously, so the test waits for an intent
			// before taking it.
			waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
			Intent next = started(main, screens[i]);
			// Entries opened from the user centre carry no fromOrder extra.
			assertFalse(next.hasExtra("fromOrder"));
		}
	}

	@Test
	public void dealerSwitchesRoleThenLogsOut() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		// This order is pushed to the dealer, which gives one message row and one order row.
		TabsData.order(buyer.id, TabsData.address(buyer.id));
		login(dealer.phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView messages = tab(main, R.id.tab3);
		waitFor(() -> rows(messages).getCount() == 1);
		ListView orders = tab(main, R.id.tab4);
		waitFor(() -> rows(orders).getCount() == 1);

		tab(main, R.id.tab5);
		// For a dealer, the name shows in my_sname rather than my_username.
		waitFor(() -> text(main, R.id.my_sname).endsWith(dealer.phone.substring(7)));
		assertEquals("经销商", text(main, R.id.my_role));
		// the pushed order waits for the dealer's quote
		assertEquals("1", text(main, R.id.my_quote_count));
		main.findViewById(R.id.my_switch_role).performClick();
		waitFor(() -> "买家".equals(text(main, R.id.my_role)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.my_buyer_figures).getVisibility());
		tab(main, R.id.tab4);
		// Acting as a buyer, the dealer has no orders; the order search on the second tab is
		// hidden and the home indicator shows.
		waitFor(() -> rows(orders).getCount() == 0);
		tab(main, R.id.tab2);
		assertEquals(View.GONE, main.findViewById(R.id.find_order).getVisibility());
		tab(main, R.id.tab1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.index_product_images_indicator).getVisibility());
		tab(main, R.id.tab5);
		main.findViewById(R.id.my_switch_role).performClick();
		waitFor(() -> "经销商".equals(text(main, R.id.my_role)));

		main.findViewById(R.id.my_logout).performClick();
		waitFor(() -> main.findViewById(R.id.my_login_container).getVisibility() == View.VISIBLE);
		assertNull(SysApplication.getInstance().getUserId_2());
		// After logout the server answers a pay key check with status 3.
		assertEquals(3, ServerTestBase.<String>call(RestClient::checkIsPayKey).getStatus());
		assertEquals(0, rows(tab(main, R.id.tab4)).getCount());
		// Opening the Orders tab as a guest shows the login toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(tab(main, R.id.tab3)).getCount());
		tab(main, R.id.tab2);
		// Once logged out, the second tab shows both its order and item entries again.
		assertEquals(View.VISIBLE, main.findViewById(R.id.find_order).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.find_item).getVisibility());
	}
}
