/*
 * Checks the Discover tab's two shake entries against the server with a simulated accelerometer.
 * Each test shakes by sending a sensor event to the listeners the shake screen registered. It then
 * moves the main looper past the animation before reading which screen was started or which toast
 * is shown. For a buyer the order entry is hidden, and for a dealer the goods entry is hidden; a
 * guest sees both, and each one leads to login.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.dengl.LoginActivity;

/** Discover: a buyer shakes for a special-price goods item, a dealer for an order to bid on; a guest must log in. */
public class DiscoverTest extends ServerTestBase {
	/**
	 * Set before each test; the tests use it to add the accelerometer, send events and inspect the
	 * listeners.
	 */
	SensorManager sensors;

	@Before
	public void phoneWithAccelerometer() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// shake looks up the accelerometer by type, so it is added again for each test.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The shake screen the Discover tab's entry opens. */
	static Activity shakeScreen(Activity main, int entry, String title) {
		main.findViewById(R.id.tab2).performClick();
		Launch.idle();
		main.findViewById(entry).performClick();
		// The entry's Intent carries the screen title, which is checked before the screen is built
		// from it.
		Intent intent = started(main, ShakeActivity.class);
		assertEquals(title, intent.getStringExtra("title"));
		return Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
	}

	/** A hard shake, then the 2 s of the animation. */
	void shake() {
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 25f, 3f, 9.8f }).build());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void buyerShakesForSpecialPriceGoods() {
		login(newUser("normal"));
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity shake = shakeScreen(main, R.id.find_item, "摇特价");
		assertEquals(View.GONE, main.findViewById(R.id.find_order).getVisibility());
		shake();
		waitFor(() -> shadowOf(shake).peekNextStartedActivity() != null);
		Intent item = started(shake, ItemDetailActivity.class);
		// the server's special-price goods and their promotions
		Map<String, String> promoted = Map.of("2", "P1", "8", "P2", "14", "P3", "20", "P4");
		// The started goods id must map to its promotion id in the server's special-price data.
		assertEquals(promoted.get(item.getStringExtra("id")), item.getStringExtra("promotionId"));
		// left during a round: the closing screen listens no more
		shake.finish();
		shake();
		waitFor(() -> shadowOf(shake).peekNextStartedActivity() != null);
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	@Test
	public void dealerShakesForOrderToBid() {
		TabsData.Account dealer = TabsData.register("agency");
		TabsData.Account buyer = TabsData.register("normal");
		login(dealer.phone);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity shake = shakeScreen(main, R.id.find_order, "摇订单");
		assertEquals(View.GONE, main.findViewById(R.id.find_item).getVisibility());
		// nothing pushed to the new dealer yet
		shake();
		// A dealer with nothing pushed gets the server's toast and no screen; once a buyer places
		// an order, the next shake opens its detail.
		waitFor(() -> "暂时没有可抢的订单，稍后再摇".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(shake).peekNextStartedActivity());

		String oid = TabsData.order(buyer.id, TabsData.address(buyer.id));
		shake();
		waitFor(() -> shadowOf(shake).peekNextStartedActivity() != null);
		assertEquals(oid, started(shake, OrderDetailActivity.class).getStringExtra("oid"));
	}

	@Test
	public void guestIsSentToLogin() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab2).performClick();
		Launch.idle();
		// A guest sees both entries, and each one starts the login screen.
		for (int entry : new int[] { R.id.find_item, R.id.find_order }) {
			assertEquals(View.VISIBLE, main.findViewById(entry).getVisibility());
			main.findViewById(entry).performClick();
			started(main, LoginActivity.class);
		}
	}
}
