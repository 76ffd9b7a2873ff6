/*
 * Drives the store screens against the test server. The first test lists a market's stores,
 * searches them by name, and narrows the search by province and city through the filter screen.
 * The second opens a store's detail, then its agent, certification and review screens, and puts
 * its goods into a product box. The last two cover a booth with no store and a review written for
 * a finished order, which then shows among the store's reviews and can be sent only once. pick
 * wraps the open, turn and confirm steps of a picker dialog, using Shopper's wheel helper.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.GoodsDetailTest.image;
import static cn.ixnoto.youchu.Shopper.refusedPage;
import static cn.ixnoto.youchu.Shopper.rows;
import static cn.ixnoto.youchu.Shopper.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.Expandable.SelectProductBoxCatalogActivity;
import cn.ixnoto.youchu.http.RestClient;

/** Stores by market, name and city; a store's detail, its agent, certification and reviews; its goods into a box. */
public class StoreTest extends ServerTestBase {

	/** The picker dialog a tap opens, its wheel turned by rows and confirmed. */
	static void pick(View opener, int rows) {
		// The dialog is fetched as the latest alert dialog right after the click, and Launch.idle
		// runs before the wheel is touched.
		opener.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Launch.idle();
		// rows may be negative to turn the wheel back, so pick with 1 and then with -1 returns the
		// province to where it started.
		turn(dialog.findViewById(R.id.dolgtwo), rows);
		dialog.findViewById(R.id.text_select).performClick();
	}

	@Test
	public void storesByMarketByNameAndByCity() throws Exception {
		Activity market = Robolectric.buildActivity(StoreListActivity.class, new Intent().putExtra("mid", "1")).setup().get();
		ListView rows = (ListView) market.findViewById(R.id.list);
		// At least two rows must be bound before the refused-page checks start.
		waitFor(() -> rows(rows, R.id.name_sj).size() >= 2);
		// a page refused is asked for again, and the list loads on
		assertEquals("2", refusedPage(rows));
		// The second call also reports page 2, so the refused page was asked for again rather than
		// skipped.
		assertEquals("2", refusedPage(rows));
		assertEquals(List.of("粤鲜调味行", "金穗粮油"), rows(rows, R.id.name_sj).subList(0, 2));
		// Every row of a market's listing shows that market's name in the city field.
		assertTrue(rows(rows, R.id.cityName).stream().allMatch("天河调味品批发市场"::equals));
		assertEquals("A区-A-01", rows(rows, R.id.namebianhao).get(0));

		ActivityController<StoreListActivity> byName = Robolectric.buildActivity(StoreListActivity.class,
				new Intent().putExtra("name", "粮油")).setup();
		ListView found = (ListView) byName.get().findViewById(R.id.list);
		// Only the two stores whose names contain the search term come back, in this order.
		waitFor(() -> rows(found, R.id.name_sj).equals(List.of("金穗粮油", "南山粮油店")));

		byName.get().findViewById(R.id.imageView1).performClick();
		// The filter screen opens with province and city preset; the city label is filled
		// asynchronously, hence the wait.
		Activity filter = next(byName.get(), StoreFilterActivity.class).get();
		waitFor(() -> text(filter, R.id.text_city).equals("广州市"));
		assertEquals("广东省", text(filter, R.id.text_province));
		// Turning the province wheel one row forward changes the city label, and turning it back
		// restores the original city.
		pick(filter.findViewById(R.id.container_province), 1);
		waitFor(() -> text(filter, R.id.text_city).equals("北京市"));
		pick(filter.findViewById(R.id.container_province), -1);
		waitFor(() -> text(filter, R.id.text_city).equals("广州市"));
		pick(filter.findViewById(R.id.container_city), 1);
		// This is asserted straight away with no wait, so picking a city must update the label
		// synchronously.
		assertEquals("深圳市", text(filter, R.id.text_city));
		filter.findViewById(R.id.button2).performClick();
		// The filter starts the list screen with its result. Handing that intent to the existing
		// controller delivers it to the same list activity, whose rows must narrow to the one
		// store in the chosen city.
		byName.newIntent(shadowOf(filter).getNextStartedActivity());
		waitFor(() -> rows(found, R.id.name_sj).equals(List.of("南山粮油店")));
	}

	@Test
	public void storeDetailAgentCertificationReviewsAndItsGoodsIntoABox() throws Exception {
		// The buyer is logged in, and uid is used below to save a product box for this user.
		String uid = login(newUser("normal"));
		Activity list = Robolectric.buildActivity(StoreListActivity.class, new Intent().putExtra("mid", "1")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		waitFor(() -> rows.getAdapter().getCount() > 2);
		// Position 1 opens the store listed first above, so position 0 is taken by a header row.
		rows.performItemClick(null, 1, 0);
		Activity store = next(list, StoreDetailActivity.class).get();
		waitFor(() -> text(store, R.id.sname).equals("粤鲜调味行"));
		assertEquals("天河调味品批发市场", text(store, R.id.textView1));
		// Region and booth name sit in two views, so their texts are joined before comparing.
		assertEquals("A区—A-01", text(store, R.id.mbRegionName) + text(store, R.id.mbname));
		assertEquals("满500元免运费", text(store, R.id.textView7));
		assertEquals("陈志强", text(store, R.id.haitian));
		assertEquals("2条评论", text(store, R.id.haitian03));
		// image compares the drawable resource id behind an ImageView, not its pixels.
		assertEquals(R.drawable.xing3, image(store, R.id.image_four));
		assertEquals(R.drawable.vcon, image(store, R.id.setimege));

		store.findViewById(R.id.layot3).performClick();
		Activity agent = next(store, StoreAgentActivity.class).get();
		waitFor(() -> text(agent, R.id.tex).equals("陈志强"));
		store.findViewById(R.id.layou4).performClick();
		Activity certify = next(store, StoreCertifyActivity.class).get();
		// The expected years are computed from a fixed start date when the test runs, so the text
		// stays right as time passes; Period counts whole years only.
		int years = Period.between(LocalDate.parse("2016-03-01"), LocalDate.now()).getYears();
		waitFor(() -> text(certify, R.id.tex2).equals("诚信" + years + "年"));
		store.findViewById(R.id.layou5).performClick();
		Activity reviews = next(store, StoreCommentActivity.class).get();
		// Opened from a store, the review screen hides the block for writing a review; opened from
		// an order, the last test expects it shown.
		assertEquals(View.GONE, reviews.findViewById(R.id.comment_container).getVisibility());
		waitFor(() -> rows((ListView) reviews.findViewById(R.id.list), R.id.review_content).equals(List.of("报价实在。", "送货准时，态度好。")));
		assertEquals("2", refusedPage((ListView) reviews.findViewById(R.id.list)));
		assertEquals("2", refusedPage((ListView) reviews.findViewById(R.id.list)));

		// no box yet: on to a new one
		store.findViewById(R.id.button_submit).performClick();
		// The dialog comes only after the server answers, so the test waits for it; text_select is
		// its confirm button.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_select).performClick();
		next(store, SelectProductBoxCatalogActivity.class);

		// A box of two goods is saved straight through RestClient for this user, so the same
		// button now leads to editing that box.
		send(r -> RestClient.saveWishlist("[{\"itemId\":4,\"itemNumber\":3},{\"itemId\":5,\"itemNumber\":2}]", "112", "2",
				"醋", null, uid, r));
		// reset drops the earlier dialog, so the wait below can only be met by the new one.
		ShadowAlertDialog.reset();
		store.findViewById(R.id.button_submit).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_select).performClick();
		Activity box = next(store, ProductBoxEditActivity.class).get();
		ListView goods = (ListView) box.findViewById(R.id.list);
		waitFor(() -> rows(goods, R.id.itemname).equals(List.of("东湖老陈醋 420ml", "恒顺香醋 500ml")));
		assertEquals("醋包", text(box, R.id.cc));
		box.findViewById(R.id.button_order).performClick();
		// Ordering from the box passes the agency id on to the next screen.
		assertEquals("2", shadowOf(box).getNextStartedActivity().getStringExtra("agencyId"));
	}

	@Test
	public void boothWithoutAStoreOffersNoBox() {
		login(newUser("normal"));
		Activity booth = Robolectric.buildActivity(StoreDetailActivity.class,
				new Intent().putExtra("mbid", "102").putExtra("mid", "1")).setup().get();
		assertEquals(View.GONE, booth.findViewById(R.id.button_submit).getVisibility());
		waitFor(() -> "没有店铺".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, booth.findViewById(R.id.button_submit).getVisibility());
	}

	@Test
	public void reviewOfAFinishedOrderShowsAmongTheStoreReviews() {
		Shopper.finishedOrder(newPhone(), newPhone());
		Activity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
		ListView rows = (ListView) orders.findViewById(R.id.list);
		waitFor(() -> rows(rows, R.id.id_date).equals(List.of("到付已收货")));
		// The row at adapter position 1 is built directly from the adapter, and its evaluate
		// button is clicked.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.evaluation).performClick();
		Activity review = next(orders, StoreCommentActivity.class).get();
		ListView reviews = (ListView) review.findViewById(R.id.list);
		assertEquals(View.VISIBLE, review.findViewById(R.id.comment_container).getVisibility());
		waitFor(() -> text(review, R.id.texet_namen).startsWith("优厨商户"));

		// An empty review is still sent, and the server's message about the missing content
		// parameter shows as a toast.
		review.findViewById(R.id.tijiao).performClick();
		waitFor(() -> "缺少参数 content".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) review.findViewById(R.id.editText1)).setText("按时送到，醋很正。");
		review.findViewById(R.id.tijiao).performClick();
		waitFor(() -> rows(reviews, R.id.review_content).equals(List.of("按时送到，醋很正。")));
		// A second submit for the same order is refused.
		review.findViewById(R.id.tijiao).performClick();
		waitFor(() -> "该订单已评价".equals(ShadowToast.getTextOfLatestToast()));
	}
}
