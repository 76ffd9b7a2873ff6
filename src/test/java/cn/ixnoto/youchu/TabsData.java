package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.entity.model.UserCenterModel;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import shop.ShopServer;

/** Users and orders of the tab tests, made through RestClient as the app's screens make them. */
final class TabsData extends ServerTestBase {
	static final String PASSWORD = "123456";

	/** The reply of one RestClient call. */
	@SuppressWarnings("unchecked")
	static <T> ResponseEntity<T> reply(Consumer<RestResult<T>> call) {
		AtomicReference<Object> box = new AtomicReference<>();
		call.accept(new RestResult<T>() {
			public void onSuccess(ResponseEntity<T> obj) {
				box.set(obj);
			}

			public void onFailure(String strMsg) {
				box.set(strMsg);
			}
		});
		waitFor(() -> box.get() != null);
		assertTrue("reply: " + box.get(), box.get() instanceof ResponseEntity);
		return (ResponseEntity<T>) box.get();
	}

	/** The data of a call the server must accept. */
	static <T> T ok(Consumer<RestResult<T>> call) {
		ResponseEntity<T> r = reply(call);
		assertEquals(r.getDetail(), 0, r.getStatus());
		return r.getData();
	}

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
		TabsData.<String>ok(cb -> RestClient.sendSMS(phone, null, cb));
		TabsData.<String>ok(cb -> RestClient.verifyPhone(phone, ShopServer.smsCode(phone), cb));
		return new Account(phone, TabsData.<String>ok(cb -> RestClient.register(phone, PASSWORD, role, cb)));
	}

	/** Logs in as LoginActivity does (the session then holds the user); the user id. */
	static String login(String phone) {
		SysApplication.getInstance().saveUser(session(phone));
		return SysApplication.getInstance().getUserId_2();
	}

	/** Only the server's session cookie for the user, as when another phone acts. */
	static User session(String phone) {
		return ok(cb -> RestClient.login(phone, PASSWORD, cb));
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
		TabsData.<String>ok(cb -> RestClient.cancelOrder(oid, "不需要了", cb));
	}

	/** The dealer accepts the order and quotes both goods from its store; the store's id. */
	static String quote(String agencyId, String oid) {
		String sid = TabsData.<UserCenterModel>ok(cb -> RestClient.getUserCenterModel(agencyId, "agency", cb)).getSid().toString();
		TabsData.<String>ok(cb -> RestClient.acceptOrder(oid, agencyId, cb));
		TabsData.<String>ok(cb -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":150},{\"itemId\":4,\"num\":3,\"price\":140}]",
				oid, agencyId, sid, "10", "2", cb));
		return sid;
	}

	/** A new process: the application made again from what it saved, no cookies in memory. */
	static void restart() throws Exception {
		Field store = RestClient.class.getDeclaredField("cookieStore");
		store.setAccessible(true);
		store.set(null, null);
		SysApplication restarted = new SysApplication();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
		restarted.onCreate();
	}

	/** The screen the activity started last, which must be of the class. */
	static Intent started(Activity from, Class<?> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The text of the view with this id, found in the activity. */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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

	/** Taps the XListView's "load more" footer. */
	static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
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
