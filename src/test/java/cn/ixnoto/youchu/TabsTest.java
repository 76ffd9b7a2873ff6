/*
 * Tests MainActivity against the test server. One test logs in a dealer, restarts, and checks that
 * Home, the My tab and a request needing the session all see that user. The other feeds
 * MainActivity intents carrying switchTo and checks which screen follows, then uses
 * ShakeActivity's pop menu to jump back to each tab. It ends by recreating the activity to check
 * that the selected tab and the tab container come back intact.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/** Start: the app opens on Home and keeps a saved login over a restart. Tabs: flows and the pop menu land on their tab. */
public class TabsTest extends ServerTestBase {

	@Test
	public void savedLoginSurvivesRestart() throws Exception {
		String phone = newUser("agency");
		login(phone);
		// The login must outlive restart() for the checks below to pass.
		restart();

		Activity main = Launch.launch();
		assertNotNull(StartTest.shownTab(main).findViewById(R.id.vp));
		// a dealer's Home has no product-box block
		assertEquals(View.GONE, main.findViewById(R.id.index_product_images_indicator).getVisibility());
		main.findViewById(R.id.tab5).performClick();
		// The name ends with the phone number from index 7 on, which is the last four digits of an
		// 11-digit number.
		waitFor(() -> text(main, R.id.my_username).endsWith(phone.substring(7)));
		assertEquals("经销商", text(main, R.id.my_role));
		assertEquals("店铺 优厨商户" + phone.substring(7), text(main, R.id.my_sname));
		// the session cookie came back too: the pay password entry asks the server who is logged in
		main.findViewById(R.id.my_pay_password).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent edit = shadowOf(main).getNextStartedActivity();
		assertEquals(PayPasswordEditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("0", edit.getStringExtra("set"));
	}

	@Test
	public void flowsAndPopMenuLandOnTheirTab() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// an unknown value is ignored: Home stays, nothing opens
		controller.newIntent(new Intent().putExtra("switchTo", "9"));
		Launch.idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertNotNull(StartTest.shownTab(main).findViewById(R.id.vp));
		// after a quote or a payment MainActivity opens the order list of the status
		String[][] lists = { { "6", "2" }, { "7", "3" } };
		// switchTo 6 and 7 each start the order list with their mapped status; no tab change is
		// checked for them.
		for (String[] l : lists) {
			controller.newIntent(new Intent().putExtra("switchTo", l[0]));
			// getNextStartedActivity removes the intent it returns, so each pass sees only its
			// own.
			Intent list = shadowOf(main).getNextStartedActivity();
			assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(l[1], list.getStringExtra("status"));
		}

		// ShakeActivity only hosts the pop menu. Each entry must send MainActivity back with
		// CLEAR_TOP and SINGLE_TOP, and the test then hands that intent to the running instance
		// through newIntent.
		Activity shake = Robolectric.buildActivity(ShakeActivity.class, new Intent().putExtra("title", "摇特价")).setup().get();
		// entries, marks, icons and selected are parallel: entry i must show marks[i] in the shown
		// tab and set icon icons[i] to drawable selected[i]. Both the home and the search entries
		// land on Home.
		int[] entries = { R.id.pop_menu_message, R.id.pop_menu_order, R.id.pop_menu_my, R.id.pop_menu_find,
				R.id.pop_menu_home, R.id.pop_menu_search };
		int[] marks = { R.id.image_dangci, R.id.list, R.id.my_login, R.id.find_order, R.id.wukua, R.id.wukua };
		int[] icons = { R.id.img03, R.id.img04, R.id.img05, R.id.img02, R.id.img01, R.id.img01 };
		int[] selected = { R.drawable.messageed2, R.drawable.ordered2, R.drawable.myed2, R.drawable.discoveryed2,
				R.drawable.homeed2, R.drawable.homeed2 };
		for (int i = 0; i < entries.length; i++) {
			shake.findViewById(R.id.image_menu).performClick();
			PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			menu.getContentView().findViewById(entries[i]).performClick();
			// The menu closes on every pick.
			assertEquals(false, menu.isShowing());
			Intent back = shadowOf(shake).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
			controller.newIntent(back);
			Launch.idle();
			View tab = StartTest.shownTab(main);
			assertEquals(View.VISIBLE, tab.findViewById(marks[i]).getVisibility());
			assertEquals(selected[i], shadowOf(((ImageView) main.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
		}
		// The last pass was the search entry, which lands on Home, so tab 3's marker is absent.
		assertNull(StartTest.shownTab(main).findViewById(R.id.image_dangci));
		// The search entry also starts SearchActivity, read here after the loop.
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(((ViewPager) main.findViewById(R.id.vp)).getAdapter());
		// turning the phone makes the screen again, on the tab it showed, each tab once
		main.findViewById(R.id.tab4).performClick();
		// recreate builds a new MainActivity, so the checks after it go through controller.get()
		// rather than main.
		controller.recreate();
		Launch.idle();
		assertNotNull(StartTest.shownTab(controller.get()).findViewById(R.id.list));
		// Five children, one per tab, means recreation added no tab view twice.
		assertEquals(5, ((ViewGroup) controller.get().findViewById(R.id.contentf)).getChildCount());
		assertEquals(R.drawable.ordered2, shadowOf(((ImageView) controller.get().findViewById(R.id.img04)).getDrawable()).getCreatedFromResId());
	}
}
