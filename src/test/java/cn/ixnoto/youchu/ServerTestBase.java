package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import shop.ShopServer;

/**
 * Base of the tests that go through the shop server: the replacement in stubs/server is started once per JVM
 * when nothing listens on 127.0.0.1:8080 (the app reaches it as www.server.example through stubs/hosts).
 * Also the steps all these tests share: server calls as the app makes them, users, and screen hand-overs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	/** The password of the users the tests register (and of the seed users). */
	protected static final String PASSWORD = "123456";

	@BeforeClass
	public static void startShopServer() {
		ShopServer.startOnce();
	}

	/**
	 * Idles the main looper, where the HTTP answers arrive, with short sleeps until the condition holds; fails
	 * after about 10 seconds.
	 */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
		}
		fail("condition not met within 10 s");
	}

	/**
	 * A mobile number (11 digits, 15…) that no other call in this JVM returned, so each test can register its own
	 * user. The counter lives in the system properties, which every Robolectric sandbox shares.
	 */
	protected static String newPhone() {
		synchronized (System.getProperties()) {
			long n = Long.getLong("shop.test.phone", System.currentTimeMillis() / 1000 % 100000000L * 10) + 1;
			System.setProperty("shop.test.phone", Long.toString(n));
			return String.format("15%09d", n % 1000000000L);
		}
	}

	/** Runs one RestClient request and waits for its reply, which must be a ResponseEntity. */
	@SuppressWarnings("unchecked")
	protected static <T> ResponseEntity<T> call(Consumer<RestResult<T>> request) {
		AtomicReference<Object> box = new AtomicReference<>();
		request.accept(new RestResult<T>() {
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

	/** The data of a request the server must accept (status 0). */
	protected static <T> T ok(Consumer<RestResult<T>> request) {
		ResponseEntity<T> reply = call(request);
		assertEquals(reply.getDetail(), 0, reply.getStatus());
		return reply.getData();
	}

	/** ok of a request whose data is a string. */
	protected static String send(Consumer<RestResult<String>> request) {
		return ok(request);
	}

	/** Registers the phone with the role ("normal" or "agency") and PASSWORD as the register screens do; its id. */
	protected static String register(String phone, String role) {
		send(r -> RestClient.sendSMS(phone, null, r));
		send(r -> RestClient.verifyPhone(phone, ShopServer.smsCode(phone), r));
		return send(r -> RestClient.register(phone, PASSWORD, role, r));
	}

	/** A new user of the role, registered and not logged in; its phone. */
	protected static String newUser(String role) {
		String phone = newPhone();
		register(phone, role);
		return phone;
	}

	/** Only the server's session cookie for the user, as when another phone acts. */
	protected static User session(String phone) {
		return ok(r -> RestClient.login(phone, PASSWORD, r));
	}

	/** Logs in as LoginActivity does (session cookie and saved user); the user id. */
	protected static String login(String phone) {
		SysApplication.getInstance().saveUser(session(phone));
		return SysApplication.getInstance().getUserId_2();
	}

	/** A new process: the application made again from what it saved, no cookies in memory. */
	protected static void restart() throws Exception {
		Field store = RestClient.class.getDeclaredField("cookieStore");
		store.setAccessible(true);
		store.set(null, null);
		SysApplication restarted = new SysApplication();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(restarted, RuntimeEnvironment.getApplication().getBaseContext());
		restarted.onCreate();
	}

	/** The intent the activity started last, which must go to the class (to hand it to a running screen). */
	protected static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The screen the activity started last, which must be of the class; started as the system would. */
	protected static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, started(from, screen)).setup();
	}

	/** The text of the view with this id. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the XListView's "load more" footer. */
	protected static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}
}
