package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.model.CouponModel;
import cn.ixnoto.youchu.http.RestClient;

/** The buyer pays a dealer's quote (PayActivity): method, coupon, U-coins, pay password; online through the billing stand-in. */
public class PayTest extends ServerTestBase {
	String dealerId, oid;

	void quoted() {
		String[] q = OrderData.quoted();
		dealerId = q[0];
		oid = q[1];
	}

	/** PayActivity as SelectQuoteActivity opens it for the chosen dealer, its order loaded. */
	ActivityController<PayActivity> open() {
		login(OrderData.held(oid, null).getMobilePhone());
		ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class,
				new Intent().putExtra("oid", oid).putExtra("agencyId", dealerId)).setup();
		waitFor(() -> text(c.get().getWindow().getDecorView(), R.id.text_order).equals(oid));
		return c;
	}

	/** Taps pay and types the pay password into the dialog. */
	static void pay(Activity a, String key) {
		a.findViewById(R.id.button_pay).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.text_password)).setText(key);
	}

	static String price(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.text_price_all);
	}

	@Test
	public void onlineWithCouponAndUcoinsStaysUnpaid() {
		quoted();
		ActivityController<PayActivity> c = open();
		Activity a = c.get();
		assertEquals("￥272.00", price(a));
		assertTrue(((CheckBox) a.findViewById(R.id.check_online_pay)).isChecked());

		// The 15 yuan coupon from the coupon list, then 20 U-coins from the U-coin screen.
		a.findViewById(R.id.listOfCoupons).performClick();
		Activity coupons = Robolectric.buildActivity(CouponsListActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		GridView grid = (GridView) coupons.findViewById(R.id.gview);
		waitFor(() -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (((CouponModel) grid.getAdapter().getItem(i)).getMoney() == 15)
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		c.newIntent(shadowOf(coupons).getNextStartedActivity());
		a.findViewById(R.id.optimalKitchenCurrency).performClick();
		Activity ucoins = Robolectric.buildActivity(MyUcookbActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> text(ucoins.getWindow().getDecorView(), R.id.text_balance).equals("￥70.00"));
		((EditText) ucoins.findViewById(R.id.text_number)).setText("20");
		ucoins.findViewById(R.id.button_submit).performClick();
		c.newIntent(shadowOf(ucoins).getNextStartedActivity());
		assertEquals("￥237.00", price(a));
		assertTrue(text(a.getWindow().getDecorView(), R.id.text_detail).contains("-优惠券(15.00)-优厨币(20.00)"));

		// The server wants the rest online; the billing stand-in answers unpaid.
		pay(a, "1234");
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(40, OrderData.held(oid, null).getOstatus().intValue());
		assertEquals("50.0", send(RestClient::ucookbBalance));

		// The order waits for payment; its detail offers to pay the same dealer again.
		Activity d = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("oid", oid).putExtra("accordingTo", "1")).setup().get();
		waitFor(() -> "去付款".equals(text(d.getWindow().getDecorView(), R.id.textView5)));
		assertEquals("等待付款", text(d.getWindow().getDecorView(), R.id.id_date));
		d.findViewById(R.id.textView5).performClick();
		assertEquals(dealerId, shadowOf(d).getNextStartedActivity().getStringExtra("agencyId"));
	}

	@Test
	public void payOnReceiptCompletesWithoutBilling() {
		quoted();
		Activity a = open().get();
		a.findViewById(R.id.check_receive_pay).performClick();
		assertFalse(((CheckBox) a.findViewById(R.id.check_online_pay)).isChecked());
		pay(a, "1234");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("7", shadowOf(a).getNextStartedActivity().getStringExtra("switchTo"));
		assertEquals(10, OrderData.held(oid, null).getOstatus().intValue());
	}

	@Test
	public void wrongPayKeyRefusedThenCreditPays() {
		quoted();
		Activity a = open().get();
		a.findViewById(R.id.check_debt_pay).performClick();
		pay(a, "4321");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, OrderData.held(oid, null).getOstatus().intValue());
		pay(a, "1234");
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(41, OrderData.held(oid, null).getOstatus().intValue());
	}

	@Test
	public void choiceBeforeLoadAndQuoteUnderDeposit() {
		String dealer = OrderData.user("agency");
		dealerId = login(dealer);
		String buyer = OrderData.user("normal");
		oid = OrderData.order(buyer, dealerId);
		List<CouponModel> mine = ok(cb -> RestClient.listPrivilege(SysApplication.getInstance().getUserId_2(), cb));

		// Not quoted yet: the order does not load; a coupon and U-coins chosen meanwhile wait for it.
		ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class,
				new Intent().putExtra("oid", oid).putExtra("agencyId", dealerId)).setup();
		waitFor(() -> "该商家没有报价".equals(ShadowToast.getTextOfLatestToast()));
		c.newIntent(new Intent().putExtra("coupon", mine.get(0)).putExtra("payUcookb", "10"));
		assertEquals("", price(c.get()));
		// Nor is a pay password asked for it (typed in, it crashed the screen).
		c.get().findViewById(R.id.button_pay).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A quote of 11 with 4 shipping is under the 30 deposit: nothing to pay, the screen says so.
		BoxQuoteSetup.quote(dealer, oid, 5, 6, 4);
		login(buyer);
		c = open();
		Activity a = c.get();
		assertEquals("应付款不能小于零", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.button_pay).getVisibility());
		// A coupon or U-coins picked then are dropped again (each stopped the screen).
		c.newIntent(new Intent().putExtra("coupon", mine.get(0)));
		c.newIntent(new Intent().putExtra("payUcookb", "10"));
		assertFalse(((CheckBox) a.findViewById(R.id.checkbox_privilege)).isChecked());
		assertFalse(((CheckBox) a.findViewById(R.id.checkbox_ucookb)).isChecked());
	}
}
