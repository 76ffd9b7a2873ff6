/*
 * Checks the wallet screens against the test server using fresh accounts. quotedOrder prepares a
 * dealer and a logged-in buyer with two orders, each taking a 30 U-coin deposit, one of them
 * quoted. That setup gives the balance, records and payment totals the tests expect. rows and row
 * count and bind list rows while skipping ListView header and footer views, so they serve list and
 * grid views alike, and other tests import them. The tests cover wallet figures and records, a
 * refused then retried page, coupon tabs with their counts, and a coupon and U-coins applied to a
 * payment.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnoto.youchu.entity.model.NumberModel;
import cn.ixnoto.youchu.http.RestClient;

/** Wallet, U-coin records and recharge, coupons by status, and a coupon and U-coins picked for a payment. */
public class WalletTest extends AccountSupport {

	/**
	 * A fresh dealer and a fresh buyer (logged in) with two orders sent to that dealer only (30 U-coins deposit each);
	 * the dealer has quoted the first. Returns its oid and the dealer's id.
	 */
	static String[] quotedOrder() {
		String dealer = newUser("agency");
		// The dealer's id comes from its session, and its store id from the user-centre model;
		// both are needed to quote.
		String agencyId = Integer.toString(session(dealer).getId());
		String sid = ServerTestBase.<cn.ixnoto.youchu.entity.model.UserCenterModel>ok(
				r -> RestClient.getUserCenterModel(agencyId, "agency", r)).getSid().toString();
		// The buyer logs in after the dealer's data is read, so the orders below are placed as the
		// buyer.
		String uid = loggedInBuyer();
		String contactId = ok(r -> RestClient.saveAddress(uid, "周八", null, "周记", "1", "11", "111", "天河路208号", "1",
				"13612345678", "1", "0", 113.3376, 23.1392, r));
		String[] oids = new String[2];
		for (int i = 0; i < 2; i++)
			oids[i] = ok(r -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":2},{\"itemId\":4,\"quantity\":1}]", "1", uid,
					"1", contactId, null, null, agencyId, r));
		send(r -> RestClient.acceptOrder(oids[0], agencyId, r));
		// Only the first order is quoted, with a price per good; the second stays unquoted.
		send(r -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":60},"
				+ "{\"itemId\":4,\"num\":1,\"price\":40}]", oids[0], agencyId, sid, "10", "2", r));
		return new String[] { oids[0], agencyId };
	}

	static int headers(AdapterView<?> view) {
		// Only a ListView has header views; for a grid, the adapter's positions are its rows.
		return view instanceof ListView ? ((ListView) view).getHeaderViewsCount() : 0;
	}

	/** The rows the list shows from its data (no pull header or footer). */
	static int rows(Activity screen, int list) {
		return rows(screen.findViewById(list));
	}

	static int rows(View list) {
		AdapterView<?> view = (AdapterView<?>) list;
		int footers = view instanceof ListView ? ((ListView) view).getFooterViewsCount() : 0;
		// An adapter that is not set yet counts as 0 rows, so waitFor can poll before the first
		// load. For example, a ListView with one header, one footer and 10 data items has an
		// adapter count of 12 and gives 10.
		return view.getAdapter() == null ? 0 : view.getAdapter().getCount() - headers(view) - footers;
	}

	/** Row i of the list, as its adapter binds it. */
	static View row(Activity screen, int list, int i) {
		AdapterView<?> view = (AdapterView<?>) screen.findViewById(list);
		// The position is offset by the header count, and the view is freshly made by the adapter,
		// not the one on screen.
		return view.getAdapter().getView(headers(view) + i, null, view);
	}

	@Test
	public void walletRecordsAndAnUnpaidRecharge() {
		quotedOrder();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AccountTest.tab(main.get(), R.id.tab5).findViewById(R.id.my_wallet).performClick();
		MyWalletActivity wallet = next(main.get(), MyWalletActivity.class).get();
		// A coupon count of 2 and a balance of 40 follow from quotedOrder: the sign-up gift of 100
		// less two deposits of 30.
		waitFor(() -> text(wallet.getWindow().getDecorView(), R.id.text_coupon).equals("2"));
		assertEquals("￥40.00", text(wallet.getWindow().getDecorView(), R.id.text_balance));
		// a wallet closed before its figures come takes its loading dialog along
		Robolectric.buildActivity(MyWalletActivity.class).create().destroy();
		// The latest dialog is the destroyed wallet's loading dialog, which must no longer be
		// showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		wallet.findViewById(R.id.container_balance).performClick();
		MyConsumeActivity records = next(wallet, MyConsumeActivity.class).get();
		View screen = records.getWindow().getDecorView();
		// Records open on recharges with one row, while the label for the other tab already counts
		// the two deposits.
		waitFor(() -> text(screen, R.id.consume_used).equals("使用记录(2)") && rows(records, R.id.list) == 1
				&& text(screen, R.id.text_balance).equals("￥40.00"));
		assertEquals("充值记录(1)", text(screen, R.id.consume_pay));
		assertEquals("+100.00 注册赠送", text(row(records, R.id.list, 0), R.id.text_coupon_value) + " "
				+ text(row(records, R.id.list, 0), R.id.text_consume));
		records.findViewById(R.id.container_consume_used).performClick();
		// Switching to the used tab lists the two deposits.
		waitFor(() -> rows(records, R.id.list) == 2);
		assertEquals("-30.00", text(row(records, R.id.list, 1), R.id.text_coupon_value));

		records.findViewById(R.id.button_pay).performClick();
		PayUcookbActivity recharge = next(records, PayUcookbActivity.class).get();
		waitFor(() -> text(recharge.getWindow().getDecorView(), R.id.text_balance).equals("￥40.00"));
		type(recharge, R.id.edit_name, "0");
		recharge.findViewById(R.id.button).performClick();
		// A zero amount is refused before any payment starts.
		toast("充值金额大于0");
		type(recharge, R.id.edit_name, "50");
		recharge.findViewById(R.id.button).performClick();
		// A positive amount goes on to payment, which fails here, so the balance and the recharge
		// count stay unchanged.
		toast("支付失败");
		assertEquals(40.0, Double.parseDouble(send(RestClient::ucookbBalance)), 0.001);
		assertEquals(1, ServerTestBase.<NumberModel>ok(r -> RestClient.getMyRecordCount("2", r)).getChargeNum());
	}

	@Test
	public void recordsPageThatFailedToLoadComesWithTheNextLoadMore() {
		TabsData.Account buyer = TabsData.register("normal");
		login(buyer.phone);
		String address = TabsData.address(buyer.id);
		// each order placed and cancelled gives its deposit back: with the sign-up gift, 11 recharge records
		for (int i = 0; i < 10; i++)
			TabsData.cancel(TabsData.order(buyer.id, address));
		MyConsumeActivity records = Robolectric.buildActivity(MyConsumeActivity.class).setup().get();
		ListView list = (ListView) records.findViewById(R.id.list);
		// The first page holds 10 rows, so the 11th record needs a load-more.
		waitFor(() -> rows(list) == 10);
		// logged out elsewhere, the next page is refused; logged in again, it comes
		send(r -> RestClient.logout(buyer.id, r));
		// A load-more while logged out is refused with a login toast. The next load-more after
		// logging in asks for the same page again, so 11 rows appear.
		loadMore(list);
		toast("请先登录");
		login(buyer.phone);
		loadMore(list);
		waitFor(() -> rows(list) == 11);
	}

	@Test
	public void couponsByStatusWithTheirCounts() {
		login("13800000001");
		// The expected counts are read from the server for status 1 rather than fixed, so the test
		// follows whatever this shared account holds.
		NumberModel counts = ok(r -> RestClient.getMyRecordCount("1", r));
		MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
		View screen = coupons.getWindow().getDecorView();
		int[] tabs = { R.id.container_coupon_notuseed, R.id.container_coupon_expired, R.id.container_coupon_used };
		int[] labels = { R.id.coupon_notuseed, R.id.coupon_expired, R.id.coupon_used };
		int[] expected = { counts.getNotUsed(), counts.getOverTime(), counts.getIsUsed() };
		String[] names = { "未使用", "已过期", "已使用" };
		for (int i = 0; i < 3; i++) {
			// Copied to an effectively final local so the lambda can use it.
			int tab = i;
			coupons.findViewById(tabs[tab]).performClick();
			waitFor(() -> text(screen, labels[tab]).equals(names[tab] + "(" + expected[tab] + ")")
					&& rows(coupons, R.id.list) == expected[tab]);
			// Row 0 must exist, so this needs at least one coupon per status, and it must name the
			// tab's status.
			assertEquals(names[tab], text(row(coupons, R.id.list, 0), R.id.text_coupon_type));
		}
	}

	@Test
	public void aCouponAndUcoinsArePickedForAPayment() {
		String[] order = quotedOrder();
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class,
				new Intent().putExtra("oid", order[0]).putExtra("agencyId", order[1])).setup();
		View screen = pay.get().getWindow().getDecorView();
		// The payment total starts at 80.
		waitFor(() -> text(screen, R.id.text_price_all).equals("￥80.00"));

		pay.get().findViewById(R.id.listOfCoupons).performClick();
		CouponsListActivity list = next(pay.get(), CouponsListActivity.class).get();
		waitFor(() -> rows(list, R.id.gview) == 2);
		// The 15.00 coupon's index, 0 or 1, is found by its text rather than assumed.
		int fifteen = text(row(list, R.id.gview, 0), R.id.coupon_grid_money).equals("￥15.00") ? 0 : 1;
		((AdapterView<?>) list.findViewById(R.id.gview)).performItemClick(null, fifteen, fifteen);
		// The list starts PayActivity with the choice, and handing that intent to the pay
		// controller delivers it to the running pay screen: 80 − 15 = 65.
		pay.newIntent(started(list, PayActivity.class));
		assertEquals("-￥15.00 ￥65.00", text(screen, R.id.text_privilege) + " " + text(screen, R.id.text_price_all));

		pay.get().findViewById(R.id.optimalKitchenCurrency).performClick();
		MyUcookbActivity coins = next(pay.get(), MyUcookbActivity.class).get();
		waitFor(() -> text(coins.getWindow().getDecorView(), R.id.text_balance).equals("￥40.00"));
		// 41 is above the 40 balance and is refused; 25 is then accepted and lowers the total from
		// 65 to 40.
		type(coins, R.id.text_number, "41");
		coins.findViewById(R.id.button_submit).performClick();
		toast("付款金额需要小于余额");
		type(coins, R.id.text_number, "25");
		coins.findViewById(R.id.button_submit).performClick();
		pay.newIntent(started(coins, PayActivity.class));
		assertEquals("-￥25.00 ￥40.00", text(screen, R.id.text_ucookb) + " " + text(screen, R.id.text_price_all));
	}
}
