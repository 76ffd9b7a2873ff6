package cn.ixnoto.youchu.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;


import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixnoto.youchu.ServerTestBase;
import cn.ixnoto.youchu.SysApplication;
import cn.ixnoto.youchu.entity.ResponseEntity;

/** Login through RestClient as LoginActivity joins it: the session survives a restart of the app. */
public class RestClientSessionTest extends ServerTestBase {

	static <T> RestResult<T> into(AtomicReference<Object> box) {
		return new RestResult<T>() {
			public void onSuccess(ResponseEntity<T> obj) {
				box.set(obj);
			}

			public void onFailure(String strMsg) {
				box.set(strMsg);
			}
		};
	}

	@SuppressWarnings("unchecked")
	static <T> ResponseEntity<T> await(AtomicReference<Object> box) {
		waitFor(() -> box.get() != null);
		assertTrue("reply: " + box.get(), box.get() instanceof ResponseEntity);
		return (ResponseEntity<T>) box.get();
	}

	@Test
	public void loginKeepsSessionAcrossRestart() throws Exception {
		AtomicReference<Object> box = new AtomicReference<>();
		RestClient.login("13800000001", "123456", into(box));
		ResponseEntity<cn.ixnoto.youchu.entity.model.User> login = await(box);
		assertEquals(0, login.getStatus());
		SysApplication.getInstance().saveUser(login.getData());
		String uid = SysApplication.getInstance().getUserId_2();

		// A new process: no cookie store in memory, a new application restoring from the preferences.
		RestClient.cookieStore = null;
		Context base = RuntimeEnvironment.getApplication().getBaseContext();
		SysApplication restarted = new SysApplication();
		Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
		attach.setAccessible(true);
		attach.invoke(restarted, base);
		restarted.onCreate();
		assertEquals(uid, SysApplication.getInstance().getUserId_2());
		assertEquals("normal", SysApplication.getInstance().getRole());

		box.set(null);
		RestClient.ucookbBalance(into(box));
		ResponseEntity<String> balance = await(box);
		assertEquals(balance.getDetail(), 0, balance.getStatus());
		Double.parseDouble(balance.getData());
	}

	@Test
	public void wrongPasswordIsRefusedWithServerDetail() {
		AtomicReference<Object> box = new AtomicReference<>();
		RestClient.login("13800000001", "wrong-password", into(box));
		ResponseEntity<Object> login = await(box);
		assertNotEquals(0, login.getStatus());
		assertTrue(login.getDetail() != null && !login.getDetail().isEmpty());
	}
}
