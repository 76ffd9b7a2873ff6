package cn.ixnoto.youchu;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.http.RestClient;

/** The users, orders and quotes the order and payment tests make for themselves, through RestClient. */
final class OrderData extends ServerTestBase {

	/** A new user of the role, with pay key 1234 (buyers) and an address in 广州 (buyers); returns the phone. */
	static String user(String role) {
		String phone = newUser(role);
		if ("normal".equals(role)) {
			String uid = login(phone);
			send(cb -> RestClient.updatePayKey("1234", null, cb));
			send(cb -> RestClient.saveAddress(uid, "王五", null, "王记小厨", "1", "11", "111", "体育西路8号", "2",
					phone, "1", "1", 113.33, 23.14, cb));
		}
		return phone;
	}

	/** The buyer's order of 2 × item 1 and 3 × item 4 to his first address, pushed only to the dealer (or, when null, to
	 * every dealer in 广州); the buyer stays logged in. Returns the order id. */
	static String order(String buyer, String dealerId) {
		String uid = login(buyer);
		String contactId = ServerTestBase.<List<cn.ixnoto.youchu.entity.model.AddressResultModel>>ok(
				cb -> RestClient.queryAddress(uid, null, null, cb)).get(0).getContactId().toString();
		return ok(cb -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":2},{\"itemId\":4,\"quantity\":3}]", "3", uid, "1",
				contactId, "广州市", null, dealerId, cb));
	}

	/** A fresh dealer's quote (150 + 140, 12 shipping) on a fresh buyer's order to him; the buyer is logged in.
	 * Returns the dealer's id, the order id and the dealer's store id. */
	static String[] quoted() {
		String dealer = user("agency");
		String dealerId = login(dealer);
		String buyer = user("normal");
		String oid = order(buyer, dealerId);
		BoxQuoteSetup.quote(dealer, oid, 150, 140, 12);
		String sid = ServerTestBase.<AgencyQuoteModel>ok(cb -> RestClient.orderByOid(oid, dealerId, cb)).getStore().getSid().toString();
		login(buyer);
		return new String[] { dealerId, oid, sid };
	}

	/** The order as the server now holds it for the buyer (agencyId null) or the dealer. */
	static OrderAddressModel held(String oid, String agencyId) {
		return ServerTestBase.<cn.ixnoto.youchu.entity.model.OderModel>ok(cb -> RestClient.orderItem(oid, agencyId, cb))
				.getOrderAddressModel();
	}

	/** The list of the tab MainActivity shows (the fragment views of the hidden tabs are gone), once it has rows. */
	static ListView tabList(Activity main) {
		Launch.idle();
		ListView list = (ListView) StartTest.shownTab(main).findViewById(R.id.list);
		waitFor(() -> BoxQuoteSetup.rows(list) > 0);
		return list;
	}

	/** Touches the view and lets go where it was touched (on a picker wheel: picks the entry in its middle). */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Row n of an adapter list as the list shows it (after its header), bound afresh. */
	static View row(ListView list, int n) {
		return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
	}
}
