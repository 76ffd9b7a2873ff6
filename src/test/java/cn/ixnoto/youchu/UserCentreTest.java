/*
 * Opens screens from the My tab of MainActivity as a freshly logged-in buyer and checks each
 * against the test server. It covers the favourites list and the item it opens, setting and then
 * changing the pay password, sending feedback, the service phone text, and About with its guide
 * slides and web page. home logs a buyer in and builds MainActivity. open taps an entry on tab 5
 * and returns the screen started from it. submit fills the three pay-password fields and expects a
 * toast.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.AccountTest.type;
import static cn.ixnoto.youchu.WalletTest.row;
import static cn.ixnoto.youchu.WalletTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.ixnoto.youchu.http.RestClient;

/** The My tab's own screens: favourites, pay password, feedback, service phone, About with its slides and web pages. */
public class UserCentreTest extends AccountSupport {

	/** The screen the My tab's entry opens, for a fresh buyer logged in. */
	static <T extends Activity> T open(ActivityController<MainActivity> main, int entry, Class<T> screen) {
		// The entry's click starts its screen asynchronously, hence the wait. peek leaves the
		// intent in place for next to take.
		AccountTest.tab(main.get(), R.id.tab5).findViewById(entry).performClick();
		waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
		return next(main.get(), screen).get();
	}

	static ActivityController<MainActivity> home() {
		// Login comes before the activity is built, so MainActivity starts with the session.
		loggedInBuyer();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void favouritesListAndOpenAnItem() {
		ActivityController<MainActivity> main = home();
		// Two items are made favourites through the client before the list opens.
		for (String id : new String[] { "13", "2" })
			send(r -> RestClient.getitemCollect(id, SysApplication.getInstance().getUserId_2(), r));
		CollectionListActivity list = open(main, R.id.my_collection, CollectionListActivity.class);
		waitFor(() -> rows(list, R.id.list) == 2);
		assertEquals("李锦记薄盐生抽 500ml ￥86.00", text(row(list, R.id.list, 0), R.id.collection_item_name) + " "
				+ text(row(list, R.id.list, 0), R.id.collection_item_price));
		ListView view = (ListView) list.findViewById(R.id.list);
		// Position getHeaderViewsCount() is the first data row after any header, and its item id
		// is taken from the adapter at that same position.
		view.performItemClick(null, view.getHeaderViewsCount(), view.getAdapter().getItemId(view.getHeaderViewsCount()));
		Intent detail = started(list, ItemDetailActivity.class);
		assertEquals("2 P1", detail.getStringExtra("id") + " " + detail.getStringExtra("promotionId"));
	}

	@Test
	public void payPasswordSetThenChanged() {
		ActivityController<MainActivity> main = home();
		PayPasswordEditActivity edit = open(main, R.id.my_pay_password, PayPasswordEditActivity.class);
		assertEquals(View.GONE, edit.findViewById(R.id.textjiulayout).getVisibility());
		// Each step is old, new, confirm and the expected toast. The old field stays empty while
		// no password is set. A 3-digit password is refused first, then a mismatch, then a valid
		// entry succeeds.
		String[][] steps = { { "", "123", "123", "密码输入错误,4位数字." }, { "", "1234", "1235", "两次密码输入不一致." },
				{ "", "1234", "1234", "提交成功" } };
		for (String[] s : steps)
			submit(edit, s);
		// A successful set closes the screen.
		assertTrue(edit.isFinishing());

		edit = open(main, R.id.my_pay_password, PayPasswordEditActivity.class);
		// Once a password is set, the old-password row shows.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.textjiulayout).getVisibility());
		submit(edit, new String[] { "9999", "5678", "5678", "原支付密码错误" });
		submit(edit, new String[] { "1234", "5678", "5678", "提交成功" });
		// A direct update call using 1234, which has just been replaced, gets status 4.
		assertEquals(4, ServerTestBase.<String>call(r -> RestClient.updatePayKey("4321", "1234", r)).getStatus());
	}

	/**
	 * The array order is fixed: old, new and confirm go to their fields, and the fourth element is
	 * the toast expected after submit.
	 */
	static void submit(Activity edit, String[] oldNewConfirmToast) {
		type(edit, R.id.edit_mima, oldNewConfirmToast[0]);
		type(edit, R.id.edit_namee, oldNewConfirmToast[1]);
		type(edit, R.id.edit_quren, oldNewConfirmToast[2]);
		edit.findViewById(R.id.button2).performClick();
		toast(oldNewConfirmToast[3]);
	}

	@Test
	public void feedbackIsSentButNotEmpty() {
		FeedbackActivity feedback = open(home(), R.id.my_feedback, FeedbackActivity.class);
		// Empty feedback is refused with a toast before anything is sent.
		feedback.findViewById(R.id.submit_button).performClick();
		toast("请输入意见建议.");
		type(feedback, R.id.edit_reason, "希望增加夜间配送");
		feedback.findViewById(R.id.submit_button).performClick();
		toast("提交成功");
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void servicePhoneAboutSlidesAndWebsite() {
		ActivityController<MainActivity> main = home();
		ServicePhoneActivity service = open(main, R.id.my_service, ServicePhoneActivity.class);
		StringBuilder shown = new StringBuilder();
		// Launch.texts collects every text under the decor view, so the number may sit in any view
		// of the screen.
		Launch.texts(service.getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.toString().contains("400-000-0000"));

		AboutActivity about = open(main, R.id.my_about, AboutActivity.class);
		about.findViewById(R.id.welcome_container).performClick();
		GuideActivity guide = next(about, GuideActivity.class).get();
		// The start button is hidden on the first slide.
		assertEquals(View.GONE, guide.findViewById(R.id.guide_start).getVisibility());
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
		// Page index 2 is the third of three slides.
		assertEquals("3/3", text(guide.getWindow().getDecorView(), R.id.guide_indicator));
		guide.findViewById(R.id.guide_start).performClick();
		assertTrue(guide.isFinishing());
		// Closing the guide opened from About starts no other screen.
		assertNull(shadowOf(guide).getNextStartedActivity());

		about.findViewById(R.id.website).performClick();
		WebInfoActivity web = next(about, WebInfoActivity.class).get();
		WebView page = (WebView) web.findViewById(R.id.webView1);
		assertEquals("官方网站 http://www.company-site.example/",
				text(web.getWindow().getDecorView(), R.id.name_web) + " " + shadowOf(page).getLastLoadedUrl());
		String link = "http://www.store.example:8080/item/listImageText?id=2";
		// A link inside the page is taken over by the WebViewClient and loaded in the same
		// WebView, and the screen stays open.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		assertEquals(link, shadowOf(page).getLastLoadedUrl());
		assertFalse(web.isFinishing());
	}
}
