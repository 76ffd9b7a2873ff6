package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import shop.ShopServer;

/** The users, orders and quotes the order and payment tests make for themselves, through RestClient. */
final class OrderData {

	/** The server's reply to one RestClient call. */
	@SuppressWarnings("unchecked")
	static <T> ResponseEntity<T> reply(Consumer<RestResult<T>> call) {
		AtomicReference<Object> box = new AtomicReference<>();
		call.accept(new RestResult<T>() {
			public void onSuccess(ResponseEntity<T> response) {
				box.set(response);
			}

			public void onFailure(String error) {
				box.set(error);
			}
		});
		ServerTestBase.waitFor(() -> box.get() != null);
		return (ResponseEntity<T>) box.get();
	}

	/** The data of a reply that must be status 0. */
	static <T> T ok(Consumer<RestResult<T>> call) {
		ResponseEntity<T> r = reply(call);
		assertEquals(r.getDetail(), 0, r.getStatus());
		return r.getData();
	}

	/** A new user of the role, with pay key 1234 (buyers) and an address in 广州 (buyers); returns the phone. */
	static String user(String role) {
		String phone = ServerTestBase.newPhone();
		OrderData.<String>ok(cb -> RestClient.sendSMS(phone, null, cb));
		OrderData.<String>ok(cb -> RestClient.verifyPhone(phone, ShopServer.smsCode(phone), cb));
		OrderData.<String>ok(cb -> RestClient.register(phone, "123456", role, cb));
		if ("normal".equals(role)) {
			String uid = login(phone);
			OrderData.<String>ok(cb -> RestClient.updatePayKey("1234", null, cb));
			OrderData.<String>ok(cb -> RestClient.saveAddress(uid, "王五", null, "王记小厨", "1", "11", "111", "体育西路8号", "2",
					phone, "1", "1", 113.33, 23.14, cb));
		}
		return phone;
	}

	/** Logs in as LoginActivity does; returns the user id. */
	static String login(String phone) {
		User user = ok(cb -> RestClient.login(phone, "123456", cb));
		SysApplication.getInstance().saveUser(user);
		return SysApplication.getInstance().getUserId_2();
	}

	/** The buyer's order of 2 × item 1 and 3 × item 4 to his first address, pushed only to the dealer (or, when null, to
	 * every dealer in 广州); the buyer stays logged in. Returns the order id. */
	static String order(String buyer, String dealerId) {
		String uid = login(buyer);
		String contactId = OrderData.<List<cn.ixnoto.youchu.entity.model.AddressResultModel>>ok(
				cb -> RestClient.queryAddress(uid, null, null, cb)).get(0).getContactId().toString();
		return ok(cb -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":2},{\"itemId\":4,\"quantity\":3}]", "3", uid, "1",
				contactId, "广州市", null, dealerId, cb));
	}

	/** The dealer accepts the order and quotes the two lines' totals with his own shipping fee; returns his store id. */
	static String quote(String dealer, String oid, double first, double second, double shipFee) {
		String uid = login(dealer);
		OrderData.<String>ok(cb -> RestClient.acceptOrder(oid, uid, cb));
		String sid = OrderData.<AgencyQuoteModel>ok(cb -> RestClient.orderByOid(oid, uid, cb)).getStore().getSid().toString();
		OrderData.<String>ok(cb -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":" + first
				+ "},{\"itemId\":4,\"num\":3,\"price\":" + second + "}]", oid, uid, sid, Double.toString(shipFee), "2", cb));
		return sid;
	}

	/** The order as the server now holds it for the buyer (agencyId null) or the dealer. */
	static OrderAddressModel held(String oid, String agencyId) {
		return OrderData.<cn.ixnoto.youchu.entity.model.OderModel>ok(cb -> RestClient.orderItem(oid, agencyId, cb))
				.getOrderAddressModel();
	}

	/** The list of the tab MainActivity shows (the fragment views of the hidden tabs are gone), once it has rows. */
	static ListView tabList(Activity main) {
		ListView[] list = new ListView[1];
		ServerTestBase.waitFor(() -> {
			ViewGroup content = (ViewGroup) main.findViewById(R.id.contentf);
			for (int i = 0; i < content.getChildCount(); i++)
				if (content.getChildAt(i).getVisibility() == View.VISIBLE)
					list[0] = (ListView) content.getChildAt(i).findViewById(R.id.list);
			return list[0] != null && rows(list[0]) > 0;
		});
		return list[0];
	}

	/** The rows a list holds besides its header and footer. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls the list down from its top, as a person refreshes it. */
	static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 1000, 0));
	}

	/** Touches the view and lets go where it was touched (on a picker wheel: picks the entry in its middle). */
	static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** Taps the list's "load more" footer. */
	static void more(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Row n of an adapter list as the list shows it (after its header), bound afresh. */
	static View row(ListView list, int n) {
		return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
	}
}
