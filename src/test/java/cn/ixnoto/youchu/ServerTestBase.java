package cn.ixnoto.youchu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/**
 * Base of the tests that go through the shop server: the replacement in stubs/server is started once per JVM
 * when nothing listens on 127.0.0.1:8080 (the app reaches it as www.server.example through stubs/hosts).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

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
}
