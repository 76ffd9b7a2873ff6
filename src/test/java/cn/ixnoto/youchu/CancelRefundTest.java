/*
 * Follows an order's status across screens while the server changes it. The cancel test goes from
 * the Orders tab to the detail and then to the cancel screen. It restarts the paused detail and
 * main screens to see that each shows the cancelled status, and finally checks that the server
 * refuses a second cancel. The refund test pays for and delivers an order through RestClient and
 * ShopServer, refunds it from the detail screen, and checks the refund count on the My tab.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import cn.ixnoto.youchu.http.RestClient;
import shop.ShopServer;

/** Order detail with its actions; cancel an order waiting for quotes, refund a received one (Cancel/RefundActivity). */
public class CancelRefundTest extends ServerTestBase {

	/**
	 * Sets the reason text and submits; the caller reads the result from the toast and from
	 * whether the screen is finishing.
	 */
	static void submit(Activity a, String reason) {
		((EditText) a.findViewById(R.id.edit_reason)).setText(reason);
		a.findViewById(R.id.submit_button).performClick();
	}

	@Test
	public void cancelFromDetailFollowsInOrdersTab() {
		String dealerId = login(OrderData.user("agency"));
		String buyer = OrderData.user("normal");
		String oid = OrderData.order(buyer, dealerId);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.tab4).performClick();
		ListView tab = OrderData.tabList(main.get());
		assertEquals("等待商家报价", text(OrderData.row(tab, 0), R.id.id_date));
		OrderData.row(tab, 0).findViewById(R.id.textView4).performClick();
		// Pausing and stopping the main screen here lets the later restart and resume show whether
		// it reloads.
		main.pause().stop();

		ActivityController<OrderDetailActivity> detail = Robolectric
				.buildActivity(OrderDetailActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		Activity d = detail.get();
		waitFor(() -> "取消订单".equals(text(d.getWindow().getDecorView(), R.id.textView5)));
		assertEquals("还没有商家报价", text(d.getWindow().getDecorView(), R.id.id_title));
		d.findViewById(R.id.textView5).performClick();
		detail.pause().stop();

		// In the reason picker, opening it shows the options, tapping the second fills in 已经采购,
		// and close hides it before submitting.
		Activity cancel = Robolectric.buildActivity(CancelOrderActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		cancel.findViewById(R.id.container_floor).performClick();
		assertEquals(View.VISIBLE, cancel.findViewById(R.id.one).getVisibility());
		OrderData.tap(cancel.findViewById(R.id.two));
		assertEquals("已经采购", text(cancel.getWindow().getDecorView(), R.id.text_floor));
		cancel.findViewById(R.id.close).performClick();
		submit(cancel, "已经在别处采购");
		waitFor(cancel::isFinishing);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// The status stored on the server is checked directly as well as the screen's toast.
		assertEquals(30, OrderData.held(oid, null).getOstatus().intValue());

		// Back on the detail, then back on the Orders tab: both show the cancelled order.
		detail.restart().resume();
		// The detail, restarted after the cancel, shows 已取消.
		waitFor(() -> "已取消".equals(text(d.getWindow().getDecorView(), R.id.id_date)));
		detail.pause().stop().destroy();
		main.restart().resume();
		waitFor(() -> "已取消".equals(text(OrderData.row(tab, 0), R.id.id_date)));

		// Cancelling it again is refused by the server; the screen stays.
		Activity again = Robolectric.buildActivity(CancelOrderActivity.class, new Intent().putExtra("oid", oid)).setup().get();
		submit(again, "再取消一次");
		// The refusal text comes from the server, and the screen stays open.
		waitFor(() -> "订单当前状态不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void refundReceivedOrderWithReason() {
		String[] q = OrderData.quoted();
		String oid = q[1];
		// Pays for the quoted order with the values quoted() returned; "0" is the reply the test
		// expects.
		assertEquals("0", send(cb -> RestClient.payment("1234", oid, q[2], q[0], "4", null, null, null, null, cb)));
		assertEquals("12", ShopServer.deliver(oid));
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View my = AccountTest.tab(main, R.id.tab5);
		// Before the refund the My tab's refund count reads 0; switching to tab4 now and back
		// later shows whether the count follows without a restart.
		waitFor(() -> "0".equals(text(my, R.id.my_refund_count)));
		AccountTest.tab(main, R.id.tab4);

		Activity d = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("oid", oid).putExtra("accordingTo", "1")).setup().get();
		waitFor(() -> "退款".equals(text(d.getWindow().getDecorView(), R.id.textView5)));
		assertEquals("到付已收货", text(d.getWindow().getDecorView(), R.id.id_date));
		d.findViewById(R.id.textView5).performClick();
		Activity refund = Robolectric.buildActivity(RefundActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		// An empty reason gives the 请输入退款原因. toast at once, since the assertion runs without
		// waiting.
		submit(refund, "");
		assertEquals("请输入退款原因.", ShadowToast.getTextOfLatestToast());
		submit(refund, "两箱醋瓶破损");
		waitFor(refund::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The server's status for the order changes, and the Orders list for tab "4" shows the row
		// as 退款中.
		assertEquals(25, OrderData.held(oid, null).getOstatus().intValue());
		assertTrue(text(OrderData.row(OrderListTest.list("4", 1), 0), R.id.id_date).equals("退款中"));
		// the My tab's 退款中 figure follows without a restart
		AccountTest.tab(main, R.id.tab5);
		waitFor(() -> "1".equals(text(my, R.id.my_refund_count)));
	}
}
