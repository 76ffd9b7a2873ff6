/*
 * Launches the app, checks that Home shows a pager with pages, then clicks each bottom tab in turn
 * and checks which fragment view is shown. shownTab finds the single visible child of the tab
 * container, fails if none or two are visible, and is also used by TabsTest.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

/** The app starts on Home with the server's ads and markets; each tab shows its own fragment. */
public class StartTest extends ServerTestBase {

	/** The one fragment view shown in the tab container. */
	static View shownTab(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.contentf);
		View shown = null;
		// Scans every child instead of stopping at the first visible one, so a second visible
		// child trips the assertion below.
		for (int i = 0; i < content.getChildCount(); i++)
			if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
				assertNull("two tabs shown", shown);
				shown = content.getChildAt(i);
			}
		assertNotNull(shown);
		return shown;
	}

	@Test
	public void startsOnHomeAndSwitchesTabs() throws Exception {
		Activity activity = Launch.launch();
		// Home is the tab shown right after launch, and a pager adapter with at least one page
		// means its slides loaded.
		assertTrue(((ViewPager) shownTab(activity).findViewById(R.id.vp)).getAdapter().getCount() > 0);

		// tabs and marks are parallel arrays: clicking tabs[i] must show the view marks[i]. Tab 1
		// comes last, so the loop ends back on Home.
		int[] tabs = { R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1 };
		int[] marks = { R.id.find_order, R.id.image_dangci, R.id.list, R.id.my_login, R.id.wukua };
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			Launch.idle();
			View tab = shownTab(activity);
			// The message names the tab as i + 2, which matches tab2 to tab5 for the first four
			// entries; the final Home entry reports as tab 6.
			assertNotNull("tab " + (i + 2), tab.findViewById(marks[i]));
			assertEquals(View.VISIBLE, tab.findViewById(marks[i]).getVisibility());
		}
		// Back on Home, the shown view must not hold the marker of tab 3.
		assertNull(shownTab(activity).findViewById(R.id.image_dangci));
	}
}
