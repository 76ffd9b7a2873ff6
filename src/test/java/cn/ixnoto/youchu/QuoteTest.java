/*
 * Checks the dealer's quote screen and the buyer's quote comparison against the shop server, with
 * each test making its own buyer, dealers and order through BoxQuoteSetup. Dealers accept the
 * order before quoting, and the buyer's screens then read the stored quotes back. The tests check
 * the sums shown, the shipping choice and the hand-over to the next screen through started
 * intents.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.BoxQuoteSetup.row;
import static cn.ixnoto.youchu.BoxQuoteSetup.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.model.OfferDetails;
import cn.ixnoto.youchu.http.RestClient;

/** A dealer quotes an accepted order (QuoteEditActivity); the buyer compares the quotes (SelectQuoteActivity). */
public class QuoteTest extends ServerTestBase {

	/** The dealer's quote screen for an order he has accepted, with its rows and the platform's fee loaded. */
	static QuoteEditActivity quoteScreen(String dealer, String oid) {
		// The dealer must be logged in and accept the order first, or the quote screen loads no
		// rows.
		String uid = login(dealer);
		send(cb -> RestClient.acceptOrder(oid, uid, cb));
		QuoteEditActivity a = Robolectric.buildActivity(QuoteEditActivity.class,
				new Intent().putExtra("oid", oid)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		// The rows and the platform fee arrive in separate asynchronous answers, so both are
		// awaited.
		waitFor(() -> list.getAdapter() != null && text(a, R.id.text_logistics_youchu).length() > 0);
		return a;
	}

	/**
	 * Types a price into a row's price field; the screen's total updates from the field's text.
	 */
	static void typePrice(ListView list, int position, String price) {
		((EditText) row(list, position).findViewById(R.id.edit_quote_price)).setText(price);
	}

	@Test
	public void dealerQuotesEachItemWithPlatformShipping() {
		String buyer = newUser("normal"), dealer = newUser("agency");
		String oid = BoxQuoteSetup.order(buyer, "1");
		QuoteEditActivity a = quoteScreen(dealer, oid);
		assertEquals(oid, text(a, R.id.id_count));
		assertEquals("￥300.00", text(a, R.id.peference_price));
		// about 10 km from the store: 10 yuan for 3 km, 2 for each further km begun
		assertEquals("￥24.00", text(a, R.id.text_logistics_youchu));

		// The platform fee shown above, ￥24.00, is 10 for the first 3 km plus 7 further km at 2
		// each.
		ListView list = (ListView) a.findViewById(R.id.list);
		assertEquals(2, rows(list));
		typePrice(list, 0, "￥150");
		// A price typed with a ￥ sign still counts as 150; the other row's 144 makes 294.
		assertEquals("￥294.00", text(a, R.id.mony));
		typePrice(list, 1, "130.5");
		// The quote total is the sum of row prices only, 150 + 130.5 = 280.5, without shipping.
		assertEquals("￥280.50", text(a, R.id.mony));
		a.findViewById(R.id.button_quote).performClick();
		waitFor(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// After quoting, the main screen opens with switchTo 6.
		assertEquals("6", next.getStringExtra("switchTo"));

		// the buyer sees it
		login(buyer);
		// login(dealer) runs inside the request lambda, so the offer is read with the dealer's
		// session and id.
		OfferDetails offer = ok(cb -> RestClient.offerDetails(oid, login(dealer), cb));
		assertEquals(280.5, offer.getNewOrderItemModel().getQuotePrice(), 0.001);
		// The platform fee of 24 is stored as the ship fee.
		assertEquals(24f, offer.getNewOrderItemModel().getbShipFee(), 0.001);
		assertEquals(150, offer.getNewOrderItemModel().getItemModels().get(0).getTotalPrice(), 0.001);
	}

	/** Own fee: an empty fee field is refused before anything is sent; a typed one goes as ship type 2. */
	@Test
	public void ownShippingFeeMustBeTyped() {
		String buyer = newUser("normal"), dealer = newUser("agency");
		String oid = BoxQuoteSetup.order(buyer, "1");
		QuoteEditActivity a = quoteScreen(dealer, oid);
		CheckBox platform = (CheckBox) a.findViewById(R.id.check_logistics_youchu);
		CheckBox own = (CheckBox) a.findViewById(R.id.check_logistics_store);
		// The two shipping boxes exclude each other: ticking own unticks platform.
		own.performClick();
		assertEquals(false, platform.isChecked());
		own.performClick();
		assertEquals("unchecking the only choice keeps it", true, own.isChecked());
		a.findViewById(R.id.button_quote).performClick();
		// The missing fee is caught before any request is sent.
		assertEquals("请输入物流费用.", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.edit_logistics_quote)).setText("8");
		a.findViewById(R.id.button_quote).performClick();
		waitFor(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
		OfferDetails offer = ok(cb -> RestClient.offerDetails(oid, login(dealer), cb));
		assertEquals(8f, offer.getNewOrderItemModel().getbShipFee(), 0.001);
		// With no typed prices the quote keeps the rows' starting prices, which sum to the 300
		// reference price.
		assertEquals(300, offer.getNewOrderItemModel().getQuotePrice(), 0.001);

		// a dealer the order was not sent to: its rows never load, and a quote is refused on the screen
		login(newUser("agency"));
		QuoteEditActivity other = Robolectric.buildActivity(QuoteEditActivity.class,
				new Intent().putExtra("oid", oid)).setup().get();
		// Only the platform fee is awaited here, since this dealer's rows never load.
		waitFor(() -> text(other, R.id.text_logistics_youchu).length() > 0);
		other.findViewById(R.id.button_quote).performClick();
		assertEquals("订单信息未加载.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void buyerComparesQuotesOpensOnePicksOneAndGoesToPay() {
		String buyer = newUser("normal");
		String dealerA = newUser("agency"), dealerB = newUser("agency");
		String oid = BoxQuoteSetup.order(buyer, "1");
		// Dealer A quotes 150 + 140 with shipping 10, dealer B 140 + 130 with shipping 20.
		BoxQuoteSetup.quote(dealerA, oid, 150, 140, 10);
		BoxQuoteSetup.quote(dealerB, oid, 140, 130, 20);
		// Dealer B's user id is kept to check the pay intent's agencyId later.
		String agencyB = login(dealerB);
		login(buyer);
		SelectQuoteActivity a = Robolectric.buildActivity(SelectQuoteActivity.class,
				new Intent().putExtra("oid", oid)).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(oid, text(a, R.id.oidto));
		assertEquals("已有(2)商家对此订单报价", text(a, R.id.id_title));
		// The order was made with "1", shown as the third floor with a lift; with "0" it shows no
		// lift.
		assertEquals("3楼", text(a, R.id.floors));
		assertEquals("有电梯", text(a, R.id.textView69));
		assertEquals(2, rows(list));
		// The store name shown is the prefix plus the dealer phone's last four digits (from index
		// 7 of its 11).
		assertEquals("优厨商户" + dealerB.substring(7), ((TextView) row(list, 1).findViewById(R.id.sname)).getText().toString());
		// Row 1 is dealer B, whose items sum to 140 + 130 = 270.
		assertEquals("270.00", ((TextView) row(list, 1).findViewById(R.id.quotePrice)).getText().toString());

		a.findViewById(R.id.button1).performClick();
		// Paying with no quote ticked is refused on the screen.
		assertEquals("请选择一个商家付款.", ShadowToast.getTextOfLatestToast());

		row(list, 1).findViewById(R.id.click_on_the).performClick();
		QuoteDetailActivity detail = Robolectric.buildActivity(QuoteDetailActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> text(detail, R.id.text_quote_price).length() > 0);
		// The detail shows B's sum and its shipping of 20, with one row per quoted item.
		assertEquals("￥270.00", text(detail, R.id.text_quote_price));
		assertEquals("￥20.00", text(detail, R.id.text_wuliu));
		assertEquals(2, rows((ListView) detail.findViewById(R.id.list)));

		// ticking one quote unticks the other
		row(list, 0).findViewById(R.id.itemck).performClick();
		row(list, 1).findViewById(R.id.itemck).performClick();
		// Only one quote can be ticked at a time.
		assertEquals(false, ((CheckBox) row(list, 0).findViewById(R.id.itemck)).isChecked());
		a.findViewById(R.id.button1).performClick();
		Intent pay = shadowOf(a).getNextStartedActivity();
		// The pay intent names the dealer of the ticked quote.
		assertEquals(agencyB, pay.getStringExtra("agencyId"));
		PayActivity payScreen = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		waitFor(() -> text(payScreen, R.id.text_quote_price).length() > 0);
		assertEquals("￥270.00", text(payScreen, R.id.text_quote_price));
	}

	/** Before any quote: the waiting lines, no lift, the order's details one tap away. */
	@Test
	public void orderWithoutQuotesWaitsForThem() {
		String buyer = newUser("normal");
		String oid = BoxQuoteSetup.order(buyer, "0");
		SelectQuoteActivity a = Robolectric.buildActivity(SelectQuoteActivity.class,
				new Intent().putExtra("oid", oid)).create().get();
		a.findViewById(R.id.button1).performClick(); // before the order has loaded (no idling yet)
		assertEquals("请选择一个商家付款.", ShadowToast.getTextOfLatestToast());
		// waitFor idles the looper, which lets the order's reply arrive.
		waitFor(() -> text(a, R.id.oidto).length() > 0);
		assertEquals("还没有商家报价", text(a, R.id.id_title));
		assertEquals("等待商家报价", text(a, R.id.id_date));
		assertEquals("无电梯", text(a, R.id.textView69));
		assertEquals(0, rows((ListView) a.findViewById(R.id.list)));
		a.findViewById(R.id.textView5).performClick();
		// textView5 opens the order's details, passing the same oid.
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(oid, detail.getStringExtra("oid"));
	}
}
