/*
 * Checks how a dealer handles an order under Robolectric, with orders and quotes made through the
 * OrderData and BoxQuoteSetup helpers. detail opens an order's detail by oid and waits for the
 * action button's label, which shows the state the dealer sees. accept opens the accept screen
 * from a given Intent. The tests cover accepting a pushed order, refusal by a dealer the order was
 * not pushed to and by the one it was, and reading back a quote.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.http.RestClient;

/** The dealer's side: a pushed order accepted or refused (AcceptOrderActivity), his quote (QuoteDetailActivity). */
public class DealerOrderTest extends ServerTestBase {

	/** The order's detail as the dealer's order row opens it, loaded until its action button reads the label. */
	static Activity detail(String oid, String action) {
		Activity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("oid", oid)).setup().get();
		// The label shows only after the detail has loaded, so waiting on it keeps the caller from
		// reading the screen before the server replies.
		waitFor(() -> action.equals(text(d.getWindow().getDecorView(), R.id.textView5)));
		return d;
	}

	static Activity accept(Intent intent) {
		return Robolectric.buildActivity(AcceptOrderActivity.class, intent).setup().get();
	}

	@Test
	public void acceptPushedOrderGoesOnToQuoting() {
		String dealer = OrderData.user("agency");
		String dealerId = login(dealer);
		String oid = OrderData.order(OrderData.user("normal"), dealerId);
		// Logs the dealer back in before opening the detail as him.
		login(dealer);
		Activity d = detail(oid, "接单");
		d.findViewById(R.id.textView5).performClick();
		Activity a = accept(shadowOf(d).getNextStartedActivity());
		waitFor(() -> oid.equals(text(a.getWindow().getDecorView(), R.id.text_oid)));
		assertEquals("王记小厨", text(a.getWindow().getDecorView(), R.id.store_name));
		assertEquals("2", text(a.getWindow().getDecorView(), R.id.text_kind_count));
		String left = text(a.getWindow().getDecorView(), R.id.text_time_left);
		// The countdown reads between 110 and 120 minutes with any number of seconds, which allows
		// for time passing since the order was made.
		assertTrue(left, left.matches("(11\\d|120)分\\d+秒"));
		assertEquals(R.drawable.xing1,
				shadowOf(((ImageView) a.findViewById(R.id.image_credit5)).getDrawable()).getCreatedFromResId());
		assertTrue(shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl().endsWith("/user/guaranteeClause"));

		// Without the guarantee clause ticked, accepting is refused on the screen.
		a.findViewById(R.id.itemck).performClick();
		a.findViewById(R.id.accept_order).performClick();
		assertEquals("请同意优厨担保条款", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.itemck).performClick();
		a.findViewById(R.id.accept_order).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent quote = shadowOf(a).getNextStartedActivity();
		assertEquals(QuoteEditActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals(oid, quote.getStringExtra("oid"));
		// The server now takes his quote, which it refuses before an accept.
		String sid = ServerTestBase.<AgencyQuoteModel>ok(cb -> RestClient.orderByOid(oid, dealerId, cb)).getStore().getSid().toString();
		send(cb -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":150},{\"itemId\":4,\"num\":3,"
				+ "\"price\":140}]", oid, dealerId, sid, "12", "2", cb));
	}

	@Test
	public void refuseAndAcceptOfOrderNotPushedToHim() {
		String dealer = OrderData.user("agency");
		String dealerId = login(dealer);
		String other = OrderData.user("agency");
		String oid = OrderData.order(OrderData.user("normal"), dealerId);

		// Another dealer, not pushed this order, sees no data; accepting gets the server's refusal.
		login(other);
		// A dealer the order was not pushed to opens the accept screen by oid; the server's
		// refusal arrives as a toast.
		Activity stranger = accept(new Intent().putExtra("oid", oid));
		stranger.findViewById(R.id.accept_order).performClick();
		waitFor(() -> "该订单没有推送给您".equals(ShadowToast.getTextOfLatestToast()));

		login(dealer);
		Activity a = accept(new Intent().putExtra("oid", oid));
		waitFor(() -> oid.equals(text(a.getWindow().getDecorView(), R.id.text_oid)));
		// Refusing starts a screen with switchTo "3" and leaves the dealer's stored bstatus at 3.
		a.findViewById(R.id.refuse_order).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("switchTo"));
		assertEquals(3, OrderData.held(oid, dealerId).getBstatus().intValue());
	}

	@Test
	public void dealerSeesHisQuoteFromDetail() {
		String dealer = OrderData.user("agency");
		String dealerId = login(dealer);
		String oid = OrderData.order(OrderData.user("normal"), dealerId);
		BoxQuoteSetup.quote(dealer, oid, 150, 140, 12);
		Activity d = detail(oid, "查看报价");
		d.findViewById(R.id.textView5).performClick();
		Activity q = Robolectric.buildActivity(QuoteDetailActivity.class, shadowOf(d).getNextStartedActivity()).setup().get();
		waitFor(() -> text(q.getWindow().getDecorView(), R.id.text_quote_price).length() > 0);
		// The two line totals add up to 150 + 140 = 290, shown as ￥290.00; the shipping fee of 12
		// shows as ￥12.00.
		assertEquals("￥290.00", text(q.getWindow().getDecorView(), R.id.text_quote_price));
		assertEquals("￥12.00", text(q.getWindow().getDecorView(), R.id.text_wuliu));
		// The title is the fixed prefix followed by the dealer's phone from its eighth character
		// on.
		assertEquals("优厨商户" + dealer.substring(7), text(q.getWindow().getDecorView(), R.id.id_title));
		// rows leaves out the list's header and footer, so 2 means both goods lines.
		assertEquals(2, BoxQuoteSetup.rows((ListView) q.findViewById(R.id.list)));
	}
}
