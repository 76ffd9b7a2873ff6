package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;
import cn.ixnoto.youchu.http.RestResult;
import shop.ShopServer;

/** Steps shared by the account and user-centre tests: server calls as the app makes them, and screen hand-overs. */
public abstract class AccountSupport extends ServerTestBase {
	static final String PASSWORD = "123456";

	/** Runs one RestClient request and waits for its reply, which must be a ResponseEntity. */
	@SuppressWarnings("unchecked")
	static <T> ResponseEntity<T> call(Consumer<RestResult<T>> request) {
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

	static <T> T ok(Consumer<RestResult<T>> request) {
		ResponseEntity<T> reply = call(request);
		assertEquals(reply.getDetail(), 0, reply.getStatus());
		return reply.getData();
	}

	/** A new user of the role (normal/agency) with PASSWORD, registered as the register screens do; logged out. */
	static String newUser(String role) {
		String phone = newPhone();
		AccountSupport.<String>ok(r -> RestClient.sendSMS(phone, null, r));
		AccountSupport.<String>ok(r -> RestClient.verifyPhone(phone, ShopServer.smsCode(phone), r));
		AccountSupport.<String>ok(r -> RestClient.register(phone, PASSWORD, role, r));
		return phone;
	}

	/** Logs in as LoginActivity does (session cookie and saved user). */
	static void login(String phone, String password) {
		User user = AccountSupport.<User>ok(r -> RestClient.login(phone, password, r));
		SysApplication.getInstance().saveUser(user);
	}

	/** A fresh buyer, logged in. */
	static String loggedInBuyer() {
		String phone = newUser("normal");
		login(phone, PASSWORD);
		return phone;
	}

	/** The screen the activity started last, which must be of the class; started as the system would. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** The intent the activity started last, which must go to the class (to hand it to a running screen). */
	static Intent started(Activity from, Class<?> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Waits until the latest toast reads the text. */
	static void toast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}
}
