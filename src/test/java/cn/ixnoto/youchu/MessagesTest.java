/*
 * Checks the dealer's messages tab on a running main screen. Orders a buyer places and cancels
 * give the dealer order messages, which load ten at a time, refresh back to the first page, and
 * switch to system messages when the type image is touched. The second test broadcasts a push
 * while another tab is shown and checks that the red dot appears and clears when the messages tab
 * opens. Both tests build their data while one user is logged in, then log in as the dealer before
 * the screen starts.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.TabsData.rows;
import static cn.ixnoto.youchu.TabsData.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

/** Messages: both types, pull to refresh, load more; a pushed message lights the tab's red dot until it opens. */
public class MessagesTest extends ServerTestBase {

	/** The texts of the first message row. */
	static String first(ListView list) {
		// Binds a fresh view for position 0 of the list's rows adapter.
		return texts(rows(list).getView(0, null, list));
	}

	@Test
	public void bothTypesRefreshAndLoadMore() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		login(buyer.phone);
		String address = TabsData.address(buyer.id);
		// each order pushed to the dealer and cancelled leaves the dealer two order messages
		for (int i = 0; i < 6; i++)
			TabsData.cancel(TabsData.order(buyer.id, address));
		login(dealer.phone);

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab3).performClick();
		Launch.idle();
		ListView list = (ListView) StartTest.shownTab(main).findViewById(R.id.list);
		waitFor(() -> rows(list).getCount() == 10);
		assertTrue(first(list), first(list).contains("买家取消订单"));
		loadMore(list);
		waitFor(() -> rows(list).getCount() == 12);

		String oid = TabsData.order(buyer.id, address);
		// Refreshing reloads only the first page, so the two loaded-more rows are dropped and the
		// count is ten again, with the new order's message on top.
		TabsData.pull(list);
		assertEquals(10, rows(list).getCount());
		assertTrue(first(list), first(list).contains("订单" + oid + "等待您报价"));

		// the left half of the switch: system messages, the dealer's welcome among them
		ImageView types = (ImageView) main.findViewById(R.id.image_dangci);
		// A press at (10, 10) lands in the image's left half.
		types.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		waitFor(() -> rows(list).getCount() == 3);
		// Once system messages are chosen, the switch image changes to the tab2 drawable.
		assertEquals(R.drawable.tab2, shadowOf(types.getDrawable()).getCreatedFromResId());
		assertTrue(first(list), first(list).contains("欢迎加入优厨"));
	}

	@Test
	public void pushedMessageLightsRedDotUntilTabOpens() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		login(dealer.phone);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View dot = main.findViewById(R.id.reddot);
		main.findViewById(R.id.tab3).performClick();
		Launch.idle();
		ListView list = (ListView) StartTest.shownTab(main).findViewById(R.id.list);
		// The dealer has no messages yet, so the wait is for the refresh text to go rather than
		// for rows.
		waitFor(() -> !texts(list).contains("正在刷新"));
		assertEquals(0, rows(list).getCount());
		// Leaves the messages tab so that the push arrives while it is hidden.
		main.findViewById(R.id.tab1).performClick();

		// the server pushes the new order's message while Home is on screen
		String oid = TabsData.order(buyer.id, TabsData.address(buyer.id));
		Intent push = new Intent(PushManager.ACTION).setPackage(main.getPackageName())
				.putExtra("action", PushConsts.GET_MSG_DATA).putExtra("payload", ("订单" + oid).getBytes());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		Launch.idle();
		assertEquals(View.VISIBLE, dot.getVisibility());

		main.findViewById(R.id.tab3).performClick();
		// The dot hides on the tab click itself, before the list has reloaded.
		assertEquals(View.GONE, dot.getVisibility());
		waitFor(() -> rows(list).getCount() == 1);
		assertTrue(first(list), first(list).contains(oid));
	}
}
