/*
 * Tests the goods list screen against the server: sort tabs, load more, pull to refresh and
 * opening an item. It also covers the filter and search screens reached from it. The helpers build
 * each next screen from the intent the previous one started. A result screen's intent is handed
 * back to the still-running list through its controller's newIntent, as the list receives it in
 * the app. openFilter and picked read the filter screen, search and offered drive the search
 * screen, and titles opens a list with given extras. The row, drag, page and wheel helpers come
 * from Shopper.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.Shopper.drag;
import static cn.ixnoto.youchu.Shopper.refusedPage;
import static cn.ixnoto.youchu.Shopper.rows;
import static cn.ixnoto.youchu.Shopper.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.weight.style.AdvancedAutoCompleteTextView;

/** The goods list: sort tabs, pull to refresh, load more, open a goods item. */
public class GoodsListTest extends ServerTestBase {

	@Test
	public void sortsPagesRefreshesAndOpensAnItem() throws Exception {
		Activity activity = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The first page holds ten goods.
		waitFor(() -> rows(list, R.id.title).size() == 10);
		assertEquals("海天金标生抽 1.9L", rows(list, R.id.title).get(0));
		// the row of goods 3 (sale badge) made over for goods 1, which has none
		View sale = list.getAdapter().getView(3, null, list);
		assertNull(((ImageView) list.getAdapter().getView(1, sale, list).findViewById(R.id.goodsState)).getDrawable());

		// This tab sorts by price. The loop checks each price is no higher than the next.
		// substring(1) drops the leading currency sign, e.g. "￥78.00" becomes 78.00.
		activity.findViewById(R.id.tt3).performClick();
		waitFor(() -> rows(list, R.id.title).get(0).equals("东湖老陈醋 420ml"));
		List<String> prices = rows(list, R.id.price);
		for (int i = 1; i < prices.size(); i++)
			assertTrue(prices.toString(), Double.parseDouble(prices.get(i - 1).substring(1)) <= Double.parseDouble(prices.get(i).substring(1)));
		assertEquals("2起批", rows(list, R.id.item_sum_price).get(0));

		// The tab and the image each switch to another ordering. Only the first title is checked
		// for each.
		activity.findViewById(R.id.tab2).performClick();
		waitFor(() -> rows(list, R.id.title).get(0).equals("中盐精制盐 400g"));
		activity.findViewById(R.id.img04).performClick();
		waitFor(() -> rows(list, R.id.title).get(0).equals("香雪高筋面粉 25kg"));

		// load more at the footer (after a refused try), then pull down: page 1 again
		assertEquals("2", refusedPage(list));
		// The last adapter view is the footer. Clicking it loads page 2, so the list grows from 10
		// to 20 rows.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list, R.id.title).size() == 20);
		// A 400-pixel downward drag from near the top is a pull to refresh. It reloads page 1
		// alone, so the list drops back to ten rows.
		drag(list, 100, 10, 0, 400);
		waitFor(() -> rows(list, R.id.title).size() == 10);

		list.performItemClick(null, 2, list.getAdapter().getItemId(2));
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(ItemDetailActivity.class.getName(), opened.getComponent().getClassName());
		// Position 2 is the goods item with id 23; the detail screen receives that id as a string
		// extra.
		assertEquals("23", opened.getStringExtra("id"));
	}

	/** The filter screen opened from the list, with its categories loaded. */
	static Activity openFilter(Activity list) {
		list.findViewById(R.id.saixuan).performClick();
		Activity filter = Robolectric.buildActivity(ItemFilterActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The filter's categories come from the server. Two cells in the grid means they have
		// loaded.
		waitFor(() -> ((GridView) filter.findViewById(R.id.gview)).getAdapter().getCount() == 2);
		return filter;
	}

	static String picked(Activity filter) {
		// trim drops any spaces around the shown selection, so it compares against the plain
		// joined text.
		return ((TextView) filter.findViewById(R.id.select_catalog)).getText().toString().trim();
	}

	@Test
	public void filterByCategoryBrandPriceAndMinimumBatch() {
		// The controller is kept so the filter's result can be delivered back to this same list
		// activity.
		ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		waitFor(() -> rows(list, R.id.title).size() == 10);
		Activity filter = openFilter(controller.get());
		assertEquals("调味料 味精鸡精 太太乐", picked(filter));
		((GridView) filter.findViewById(R.id.gview)).performItemClick(null, 1, 1);
		assertEquals("米面 面粉 香雪", picked(filter));
		((GridView) filter.findViewById(R.id.gview)).performItemClick(null, 0, 0);
		// Each turn moves a wheel by one entry. Wheel one changes the subcategory, then wheel two
		// changes the brand.
		turn(filter.findViewById(R.id.one), -1);
		assertEquals("酱油醋 食醋 恒顺", picked(filter));
		turn(filter.findViewById(R.id.two), -1);
		assertEquals("酱油醋 酱油 海天", picked(filter));

		View bar = ((ViewGroup) filter.findViewById(R.id.rootview)).getChildAt(0);
		// pad is the bar's 30 dp inset converted to pixels; track is the bar's width minus that
		// inset on both sides.
		float pad = 30 * bar.getResources().getDisplayMetrics().density, track = bar.getWidth() - 2 * pad;
		// The upper thumb starts at the track's right end and is dragged left by 85% of the track.
		// The resulting maximum price is accepted anywhere between 140 and 160.
		drag(bar, pad + track, bar.getHeight() / 2f, -0.85f * track, 0);
		int max = Integer.parseInt(((TextView) filter.findViewById(R.id.maxText)).getText().toString());
		assertTrue("max " + max, max > 140 && max < 160);
		((EditText) filter.findViewById(R.id.editText1)).setText("2");
		filter.findViewById(R.id.button2).performClick();

		controller.newIntent(shadowOf(filter).getNextStartedActivity());
		// With this category, brand, price ceiling and batch, only one goods item remains.
		waitFor(() -> rows(list, R.id.title).equals(List.of("海天金标生抽 1.9L")));
	}

	/** The search screen opened from a screen's search box, the keyword typed and a kind chosen, searched. */
	static Intent search(Activity from, int box, String keyword, int kind) {
		// Clicking the screen's search box is expected to start the search screen, which is then
		// built from that intent.
		from.findViewById(box).performClick();
		Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		AutoCompleteTextView text = ((AdvancedAutoCompleteTextView) search.findViewById(R.id.search_keyword)).getAutoCompleteTextView();
		text.setText(keyword);
		((RadioButton) search.findViewById(kind)).setChecked(true);
		search.findViewById(R.id.search_button).performClick();
		// A valid search finishes the search screen. What it started is returned for the caller to
		// open.
		assertTrue(search.isFinishing());
		return shadowOf(search).getNextStartedActivity();
	}

	/** What the search box offers for the typed text. */
	static List<String> offered(Activity search, String typed) {
		AutoCompleteTextView text = ((AdvancedAutoCompleteTextView) search.findViewById(R.id.search_keyword)).getAutoCompleteTextView();
		// Setting the text makes the box filter its history. The adapter fills asynchronously,
		// hence the wait below.
		text.setText(typed);
		List<String> offers = new ArrayList<>();
		waitFor(() -> text.getAdapter().getCount() > 0);
		for (int i = 0; i < text.getAdapter().getCount(); i++)
			offers.add((String) text.getAdapter().getItem(i));
		return offers;
	}

	@Test
	public void searchGoodsAndStoresKeepsTheHistory() {
		ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		waitFor(() -> rows(list, R.id.title).size() == 10);
		// The search result goes back to the same list through newIntent. The list then shows the
		// matching goods and puts the keyword in its own search box.
		controller.newIntent(search(controller.get(), R.id.text_search, "恒顺", R.id.search_goods));
		waitFor(() -> rows(list, R.id.title).equals(List.of("恒顺香醋 500ml", "恒顺六年陈香醋 500ml")));
		assertEquals("恒顺", ((TextView) controller.get().findViewById(R.id.text_search)).getText().toString());

		// Choosing stores starts the store list instead of a goods list.
		Intent stores = search(controller.get(), R.id.text_search, "粮油", R.id.search_stores);
		assertEquals(StoreListActivity.class.getName(), stores.getComponent().getClassName());
		Activity storeList = Robolectric.buildActivity(StoreListActivity.class, stores).setup().get();
		ListView storeRows = (ListView) storeList.findViewById(R.id.list);
		waitFor(() -> rows(storeRows, R.id.name_sj).equals(List.of("金穗粮油", "南山粮油店")));

		storeList.findViewById(R.id.sousuokuang).performClick();
		Activity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(storeList).getNextStartedActivity()).setup().get();
		// Both keywords searched earlier are kept as history; each typed prefix offers only the
		// keyword it matches.
		assertEquals(List.of("恒顺"), offered(again, "恒"));
		assertEquals(List.of("粮油"), offered(again, "粮"));
	}

	static List<String> titles(Intent intent) {
		ListView list = (ListView) Robolectric.buildActivity(ItemListActivity.class, intent).setup().get().findViewById(R.id.list);
		// Waits for more than two rows; every list checked with this helper has at least four.
		waitFor(() -> list.getAdapter().getCount() > 2);
		return rows(list, R.id.title);
	}

	@Test
	public void categoryCardsPromotionsNoBrandBatchAndEmptyKeyword() {
		assertEquals(List.of("中盐精制盐 400g", "雪天低钠盐 250g", "中盐深井岩盐 350g", "莲花味精 1kg", "太太乐鸡精 1kg", "太太乐原味鲜鸡精 2kg"),
				titles(new Intent().putExtra("categoryId", "121,122").putExtra("type", "1")));
		assertEquals(List.of("李锦记薄盐生抽 500ml", "雪天低钠盐 250g", "鲁花5S压榨花生油 5L", "五常稻花香大米 5kg"),
				titles(new Intent().putExtra("promotion", "1")));
		// turned: one list, still of the brand
		ActivityController<ItemListActivity> turned = Robolectric.buildActivity(ItemListActivity.class,
				new Intent().putExtra("bid", "1")).setup().recreate();
		// After recreate, as on turning the phone, the brand extra still applies: two goods.
		waitFor(() -> rows((ListView) turned.get().findViewById(R.id.list), R.id.title).size() == 2);
		// One child in the container means the recreated screen did not add a second list.
		assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.contentf)).getChildCount());

		// brand "全部" and an empty batch field filter by the category alone; a batch of 1 leaves out goods sold by 2
		ActivityController<ItemListActivity> controller = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup();
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		for (String batch : new String[] { "", "1" }) {
			Activity filter = openFilter(controller.get());
			turn(filter.findViewById(R.id.one), -1);
			turn(filter.findViewById(R.id.two), -1);
			// The third wheel's turn removes the brand, so the selection shows only category and
			// subcategory.
			turn(filter.findViewById(R.id.there), -1);
			assertEquals("酱油醋 酱油", picked(filter));
			((EditText) filter.findViewById(R.id.editText1)).setText(batch);
			filter.findViewById(R.id.button2).performClick();
			// Each pass delivers the filter result to the same list, replacing the previous
			// filter.
			controller.newIntent(shadowOf(filter).getNextStartedActivity());
			List<String> soy = batch.isEmpty() ? List.of("海天金标生抽 1.9L", "李锦记薄盐生抽 500ml", "海天特级一品鲜 1.8L")
					: List.of("李锦记薄盐生抽 500ml", "海天特级一品鲜 1.8L");
			waitFor(() -> rows(list, R.id.title).equals(soy));
		}
		// turned after a filter: the list keeps it
		controller.recreate();
		ListView turnedList = (ListView) controller.get().findViewById(R.id.list);
		waitFor(() -> rows(turnedList, R.id.title).equals(List.of("李锦记薄盐生抽 500ml", "海天特级一品鲜 1.8L")));

		controller.get().findViewById(R.id.text_search).performClick();
		Activity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
		// An empty keyword is refused with a toast; the search screen neither closes nor starts
		// anything.
		search.findViewById(R.id.search_button).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertTrue(!search.isFinishing() && shadowOf(search).getNextStartedActivity() == null);
	}
}
