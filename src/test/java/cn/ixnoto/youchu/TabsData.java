package cn.ixnoto.youchu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.ixnoto.youchu.entity.model.UserCenterModel;
import cn.ixnoto.youchu.http.RestClient;

/** Users and orders of the tab tests, made through RestClient as the app's screens make them. */
final class TabsData extends ServerTestBase {
	static final class Account {
		final String phone, id;

		Account(String phone, String id) {
			this.phone = phone;
			this.id = id;
		}
	}

	/** A new user of the role ("normal" or "agency"), registered by SMS code. */
	static Account register(String role) {
		String phone = newPhone();
		return new Account(phone, register(phone, role));
	}

	/** A 广州 address of the user; its id. */
	static String address(String uid) {
		return ok(cb -> RestClient.saveAddress(uid, "王五", null, "王记饭店", "1", "11", "111", "体育西路1号", "2",
				"13800000009", "1", "1", 113.32, 23.13, cb));
	}

	/** A 广州 order of two goods, pushed to the city's dealers; its id. */
	static String order(String uid, String contactId) {
		return ok(cb -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":2},{\"itemId\":4,\"quantity\":3}]", "3", uid, "1",
				contactId, "广州市", null, null, cb));
	}

	/** The logged-in buyer cancels the order. */
	static void cancel(String oid) {
		send(cb -> RestClient.cancelOrder(oid, "不需要了", cb));
	}

	/** The dealer accepts the order and quotes both goods from its store; the store's id. */
	static String quote(String agencyId, String oid) {
		String sid = ServerTestBase.<UserCenterModel>ok(cb -> RestClient.getUserCenterModel(agencyId, "agency", cb)).getSid().toString();
		send(cb -> RestClient.acceptOrder(oid, agencyId, cb));
		send(cb -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":150},{\"itemId\":4,\"num\":3,\"price\":140}]",
				oid, agencyId, sid, "10", "2", cb));
		return sid;
	}

	/** All the texts shown under the view. */
	static String texts(View v) {
		StringBuilder out = new StringBuilder();
		Launch.texts(v, out);
		return out.toString();
	}

	/** The list's own rows (an XListView adds a header and a footer). */
	static Adapter rows(ListView list) {
		Adapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Pulls the list down from its top; waits until the refresh has its answer. */
	static void pull(ListView list) {
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 50, 10 + i * 100, 0));
		waitFor(() -> !texts(list).contains("正在刷新"));
	}

	/** The row view the list's adapter makes for the first row whose texts contain the text. */
	static View row(ListView list, String text) {
		for (int i = 0; i < rows(list).getCount(); i++) {
			View row = rows(list).getView(i, null, list);
			if (texts(row).contains(text))
				return row;
		}
		throw new AssertionError("no row with " + text);
	}

	/** The texts of all the list's rows. */
	static String allRows(ListView list) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < rows(list).getCount(); i++)
			out.append(texts(rows(list).getView(i, null, list))).append('\n');
		return out.toString();
	}
}
