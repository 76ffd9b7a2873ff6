package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.BoxQuoteSetup.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixnoto.youchu.http.RestClient;

/** The order lists by status (OrderListActivity) and the Orders tab, for the buyer and the dealer. */
public class OrderListTest extends ServerTestBase {

	/** OrderListActivity as the user centre opens it for a status, with its first page loaded. */
	static ListView list(String status, int rows) {
		Activity a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("status", status)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		waitFor(() -> rows(list) == rows);
		return list;
	}

	@Test
	public void buyerListsByStatusAndRefresh() {
		String dealer = OrderData.user("agency");
		String dealerId = login(dealer);
		String buyer = OrderData.user("normal");
		String waiting = OrderData.order(buyer, dealerId);
		String quoted = OrderData.order(buyer, dealerId);
		BoxQuoteSetup.quote(dealer, quoted, 150, 140, 12);
		login(buyer);

		ListView toQuote = list("1", 1);
		assertEquals(waiting, text(OrderData.row(toQuote, 0), R.id.oid));
		assertEquals("等待商家报价", text(OrderData.row(toQuote, 0), R.id.id_date));
		ListView toPay = list("2", 1);
		assertEquals(quoted, text(OrderData.row(toPay, 0), R.id.oid));
		assertEquals("等待您付款", text(OrderData.row(toPay, 0), R.id.id_date));
		assertEquals("(1)商家", text(OrderData.row(toPay, 0), R.id.name_offer));

		// A new order shows at the top of the first list once it is pulled down, each row once.
		String third = OrderData.order(buyer, dealerId);
		TabsData.pull(toQuote);
		waitFor(() -> rows(toQuote) >= 2);
		Launch.idle();
		assertEquals(2, rows(toQuote));
		assertEquals(third, text(OrderData.row(toQuote, 0), R.id.oid));
		assertEquals(waiting, text(OrderData.row(toQuote, 1), R.id.oid));

		// The dealer's own list of orders to accept or quote.
		login(dealer);
		ListView dealerOpen = list("1", 2);
		assertEquals("我要接单", text(OrderData.row(dealerOpen, 0), R.id.textView5));
	}

	@Test
	public void dealerOrdersTabLoadsMore() {
		String dealer = OrderData.user("agency");
		String dealerId = login(dealer);
		String buyer = OrderData.user("normal");
		for (int i = 0; i < 11; i++) {
			String oid = OrderData.order(buyer, dealerId);
			send(cb -> RestClient.cancelOrder(oid, "重复下单", cb));
		}
		String open = OrderData.order(buyer, dealerId);
		login(dealer);

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab4).performClick();
		ListView tab = OrderData.tabList(main);
		assertEquals(10, rows(tab));
		assertEquals(open, text(OrderData.row(tab, 0), R.id.oid));
		assertEquals("已发布", text(OrderData.row(tab, 0), R.id.id_date));
		assertEquals("买家取消", text(OrderData.row(tab, 1), R.id.id_date));
		loadMore(tab);
		waitFor(() -> rows(tab) == 12);
	}
}
