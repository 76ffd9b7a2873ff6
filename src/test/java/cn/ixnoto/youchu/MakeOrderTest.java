package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.entity.model.PushPageModel;
import cn.ixnoto.youchu.http.RestClient;

/** The buyer confirms an order (MakeOrderActivitiy) as the product box hands it over, and submits it. */
public class MakeOrderTest extends ServerTestBase {

	static LeveModel line(int itemId, int number, double price) {
		LeveModel m = new LeveModel();
		m.setItemId(itemId);
		m.setItemNumber(number);
		m.setPrice(price);
		m.setName("item " + itemId);
		m.setCheck(true);
		return m;
	}

	/** MakeOrderActivitiy as ProductBoxEditActivity starts it, with 2 × item 1 (78) and 3 × item 4 (48). */
	static ActivityController<MakeOrderActivitiy> open() {
		ArrayList<LeveModel> list = new ArrayList<>(List.of(line(1, 2, 78), line(4, 3, 48)));
		ActivityController<MakeOrderActivitiy> c = Robolectric
				.buildActivity(MakeOrderActivitiy.class, new Intent().putExtra("list", list)).setup();
		waitFor(() -> text(c.get(), R.id.getpsong).length() > 0 && text(c.get(), R.id.text_address).length() > 0);
		return c;
	}

	/** The total beside the item count (the rows have their own price views). */
	static String total(Activity a) {
		return ((TextView) ((View) a.findViewById(R.id.sum).getParent()).findViewById(R.id.price)).getText().toString();
	}

	/** Opens a picker dialog by its row and taps the wheel, which picks the middle entry, then 确定. */
	static void pick(Activity a, int row) {
		a.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		OrderData.tap(d.findViewById(R.id.dolgtwo));
		d.findViewById(R.id.text_select).performClick();
	}

	@Test
	public void makeOrderShowsInOrdersAndIsPushedToDealers() {
		String buyer = OrderData.user("normal");
		String uid = login(buyer);
		send(cb -> RestClient.saveAddress(uid, "赵六", null, "赵家菜馆", "1", "11", "111", "珠江新城9号", "5",
				buyer, "0", "0", 113.32, 23.12, cb));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		View my = AccountTest.tab(main.get(), R.id.tab5);
		waitFor(() -> "0".equals(text(my, R.id.my_quote_count)));
		ActivityController<MakeOrderActivitiy> c = open();
		MakeOrderActivitiy a = c.get();
		assertEquals("共2种商品", text(a, R.id.sum));
		assertEquals("￥300.00", total(a));

		// Add an item: the trailing row opens the goods list; the goods' detail sends 2 × item 5 (60) back.
		ListView list = (ListView) a.findViewById(R.id.list);
		OrderData.row(list, 2).findViewById(R.id.add_item_container).performClick();
		assertEquals(ItemListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(ItemDetailActivity.class, new Intent().putExtra("id", "5")).setup().get();
		waitFor(() -> text(detail, R.id.text_naem).length() > 0);
		detail.findViewById(R.id.button_submit).performClick();
		c.newIntent(shadowOf(detail).getNextStartedActivity());
		assertEquals("共3种商品", text(a, R.id.sum));
		assertEquals("￥420.00", total(a));

		// Choose the second address from the address list.
		a.findViewById(R.id.la).performClick();
		Intent toList = shadowOf(a).getNextStartedActivity();
		Activity addresses = Robolectric.buildActivity(AddressListActivity.class, toList).setup().get();
		ListView rows = (ListView) addresses.findViewById(R.id.list);
		waitFor(() -> BoxQuoteSetup.rows(rows) > 1);
		OrderData.row(rows, 1).findViewById(R.id.shippingAddress).performClick();
		c.newIntent(shadowOf(addresses).getNextStartedActivity());
		assertTrue(text(a, R.id.text_address), text(a, R.id.text_address).contains("珠江新城9号"));

		pick(a, R.id.la1);
		pick(a, R.id.la2);
		assertEquals("1小时", text(a, R.id.getsjian));
		assertEquals("下午送达", text(a, R.id.getpsong));

		// Logged in during this run, so no confirm dialog comes first (it shows after a restart with a saved login).
		a.findViewById(R.id.button).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent toMain = shadowOf(a).getNextStartedActivity();
		assertEquals("3", toMain.getStringExtra("switchTo"));

		// The buyer's Orders tab shows it; the server holds it with its three lines, pushed to the 广州 dealers.
		main.newIntent(toMain);
		ListView orders = OrderData.tabList(main.get());
		String oid = ((TextView) OrderData.row(orders, 0).findViewById(R.id.oid)).getText().toString();
		OrderAddressModel held = OrderData.held(oid, null);
		assertEquals(20, held.getOstatus().intValue());
		assertEquals(420, held.getTotalFee(), 0.001);
		assertEquals("珠江新城9号", held.getAddress());
		PushPageModel pushed = ok(cb -> RestClient.pushPage(oid, "2", cb));
		assertEquals(3, pushed.getKinds().intValue());
		assertEquals("下午送达", pushed.getOrder().getTimeTypeName());
		assertEquals(3600, pushed.getEndTime() - System.currentTimeMillis() / 1000, 60);
		// the My tab's 待报价 figure follows
		AccountTest.tab(main.get(), R.id.tab5);
		waitFor(() -> "1".equals(text(my, R.id.my_quote_count)));
	}

	@Test
	public void depositShortIsRefusedAndScreenCloses() {
		String dealerId = login(OrderData.user("agency"));
		String buyer = OrderData.user("normal");
		for (int i = 0; i < 3; i++)
			OrderData.order(buyer, dealerId);
		MakeOrderActivitiy a = open().get();
		a.findViewById(R.id.button).performClick();
		waitFor(a::isFinishing);
		assertEquals("优厨币余额不足30，无法支付下单押金，请先充值", ShadowToast.getTextOfLatestToast());
		String uid = SysApplication.getInstance().getUserId_2();
		assertEquals(3, ServerTestBase.<List<OrderAddressModel>>ok(cb -> RestClient.queryOrder(1, uid, null, cb)).size());
	}
}
