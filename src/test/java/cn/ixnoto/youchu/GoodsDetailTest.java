/*
 * Drives the goods detail screen through Robolectric against the test server and checks what it
 * shows and what it sends on. openFirstGoods reaches the screen the way a buyer does, from the
 * goods list. webPage follows a link to the web screen and fetches the URL that screen loaded,
 * using page to read the body. image reports which drawable resource an ImageView holds. The main
 * test logs in a new user and saves an address before opening the goods, because the order step
 * needs both. Later steps keep reusing the same detail activity after that order is placed.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.Shopper.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.dengl.LoginActivity;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;
import cn.ixnoto.youchu.http.RestClient;

/** A goods item's detail: what it shows, the quantity, ordering, collecting, sharing, its pages, similar goods, reviews. */
public class GoodsDetailTest extends ServerTestBase {

	static String page(String url) throws Exception {
		// A real connection is opened, so the server must be listening. The whole body is decoded
		// as UTF-8 so the Chinese names checked against it compare correctly. try-with-resources
		// closes the stream even when reading throws.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static int image(Activity a, int id) {
		// Returns the resource id Robolectric recorded when the drawable was created. This lets a
		// test tell icon states apart by id rather than by pixels.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** The first goods item of the list (海天金标生抽, 2 起批), opened from the goods list. */
	static Activity openFirstGoods() {
		Activity list = Robolectric.buildActivity(ItemListActivity.class, new Intent()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// Rows come from the server asynchronously. Waiting for more than two rows ensures
		// position 1, clicked next, exists.
		waitFor(() -> rows.getAdapter().getCount() > 2);
		// The click passes position 1 and the adapter's own id for it, with a null view.
		rows.performItemClick(null, 1, rows.getAdapter().getItemId(1));
		// The detail screen is built from the very intent the list started, so it gets the list's
		// extras. getNextStartedActivity also consumes that intent from the queue.
		Activity a = Robolectric.buildActivity(ItemDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The name arrives from the server later than setup, so the helper returns only once it is
		// on screen.
		waitFor(() -> text(a, R.id.text_naem).equals("海天金标生抽 1.9L"));
		return a;
	}

	/** The page a link on the screen opens: the web screen's title and what the server answers there. */
	static String webPage(Activity from, int link, String title) throws Exception {
		from.findViewById(link).performClick();
		// The link is expected to start the web screen. Its title is checked before the page is
		// fetched.
		Activity web = Robolectric.buildActivity(WebInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		assertEquals(title, text(web, R.id.name_web));
		// Robolectric's WebView records the URL but loads nothing, so the page the server serves
		// there is fetched directly.
		return page(shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	@Test
	public void buyerOrdersCollectsSharesAndReadsAGoodsItem() throws Exception {
		// Creates a fresh user of the given kind and logs in as them. login returns the user id
		// that the server calls below need.
		String phone = newUser("normal"), uid = login(phone);
		// Saves an address for this user. The order screen later waits until it shows this
		// address.
		send(r -> RestClient.saveAddress(uid, "王五", null, "王记", "1", "11", "112", "北京路2号", "1", phone, "1", "0", 113.27,
				23.12, r));
		Activity a = openFirstGoods();
		assertEquals("￥78.00", text(a, R.id.text_price));
		assertEquals("2起批", text(a, R.id.textView4));
		assertEquals("已售356", text(a, R.id.text_number));
		assertEquals("1.9L×6瓶", text(a, R.id.text_spic));
		// Two pictures in the pager, each with one indicator dot in the container below.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.vp)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.dot_container)).getChildCount());

		// the quantity starts at the minimum batch and stays there
		EditText number = (EditText) a.findViewById(R.id.number);
		assertEquals("2", number.getText().toString());
		// Decreasing at the minimum batch of 2 is refused with a toast and leaves the quantity
		// unchanged.
		a.findViewById(R.id.itemcutlayout).performClick();
		assertEquals("商品最小起订量为2", ShadowToast.getTextOfLatestToast());
		assertEquals("2", number.getText().toString());
		a.findViewById(R.id.itemaddlayou).performClick();
		assertEquals("3", number.getText().toString());
		// Submitting hands the chosen quantity to the order screen in the LeveModel extra: 3 here.
		a.findViewById(R.id.button_submit).performClick();
		Intent order = shadowOf(a).getNextStartedActivity();
		assertEquals(3, ((LeveModel) order.getSerializableExtra("LeveModel")).getItemNumber().intValue());
		Activity make = Robolectric.buildActivity(MakeOrderActivitiy.class, order).setup().get();
		assertEquals(List.of("海天金标生抽 1.9L"), rows((ListView) make.findViewById(R.id.list), R.id.title));
		assertEquals(List.of("3件 | 小计:"), rows((ListView) make.findViewById(R.id.list), R.id.text_sum));
		// The order screen loads its delivery time and address from the server; submitting before
		// both are shown would test an incomplete order.
		waitFor(() -> text(make, R.id.getsjian).length() > 0 && text(make, R.id.text_address).contains("北京路2号"));
		make.findViewById(R.id.button).performClick();
		// Any started activity marks that submission finished. Only then is the server queried.
		waitFor(() -> shadowOf(make).peekNextStartedActivity() != null);
		List<OrderAddressModel> orders = ok(r -> RestClient.queryOrder(1, uid, null, r));
		// The order's total fee is 3 items × 78.00 = 234.
		assertEquals(234, orders.get(0).getTotalFee(), 0.001);

		// collected, it shows among the favourites
		assertEquals(R.drawable.foveratetn, image(a, R.id.collection));
		a.findViewById(R.id.collection).performClick();
		// The icon changes only after the server accepts the collection, hence the wait.
		waitFor(() -> image(a, R.id.collection) == R.drawable.xing5);
		Activity favourites = Robolectric.buildActivity(CollectionListActivity.class, new Intent()).setup().get();
		waitFor(() -> rows((ListView) favourites.findViewById(R.id.list), R.id.collection_item_name).equals(List.of("海天金标生抽 1.9L")));

		// its own link, shared
		a.findViewById(R.id.share).performClick();
		// The share click starts a chooser, which wraps the actual ACTION_SEND intent in
		// EXTRA_INTENT.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is a link to the goods' own page; fetching it must give a page naming
		// the goods.
		assertTrue(page(send.getStringExtra(Intent.EXTRA_TEXT)).contains("海天金标生抽 1.9L"));

		assertTrue(webPage(a, R.id.tuwen, "图文详情").contains("海天金标生抽 1.9L"));
		String attributes = webPage(a, R.id.layou2, "商品属性");
		assertTrue(attributes, attributes.contains("海天") && attributes.contains("广东佛山"));

		GridView similar = (GridView) a.findViewById(R.id.gview);
		// Similar goods load after the screen opens, so the grid's adapter is null until then.
		waitFor(() -> similar.getAdapter() != null);
		assertEquals(List.of("李锦记薄盐生抽 500ml", "海天特级一品鲜 1.8L"), rows(similar, R.id.textView_mainscreen_Item));
		similar.performItemClick(null, 1, 1);
		// Position 1 is the second similar goods item; its id, 3, is what the detail screen for it
		// receives.
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("id"));

		// reviews, newest first, ten a page
		ListView reviews = (ListView) a.findViewById(R.id.list);
		waitFor(() -> rows(reviews, R.id.review_content).size() == 10);
		assertEquals("会继续买。", rows(reviews, R.id.review_content).get(0));
		// The adapter's last view is the footer. Clicking it loads the next page of reviews.
		reviews.getAdapter().getView(reviews.getAdapter().getCount() - 1, null, reviews).performClick();
		waitFor(() -> rows(reviews, R.id.review_content).size() == 11);
		// Page two adds one review after the first ten, so the list grows to 11 rows, with the new
		// one last.
		assertEquals("味道正宗，发货快。", rows(reviews, R.id.review_content).get(10));
	}

	@Test
	public void picturesTurnOnlyWhileTheScreenShows() throws Exception {
		// The screen is opened directly with goods id 1 and then paused and stopped. The pictures
		// load while it is not shown.
		ActivityController<ItemDetailActivity> away = Robolectric.buildActivity(ItemDetailActivity.class,
				new Intent().putExtra("id", "1")).setup();
		away.pause().stop();
		ViewPager pictures = (ViewPager) away.get().findViewById(R.id.vp);
		waitFor(() -> pictures.getAdapter().getCount() == 2);
		// Waits in real time and drains the main looper, so a turn queued while the screen is
		// stopped would run here. The picture must still be the first.
		Thread.sleep(1500);
		Launch.idle();
		assertEquals(0, pictures.getCurrentItem());
		// Starting the screen again resumes turning, so the pager reaches the second picture.
		away.start();
		waitFor(() -> pictures.getCurrentItem() == 1);
	}

	@Test
	public void attributeScreenListsTheGoodsAttributes() {
		Intent intent = new Intent().putExtra("id", "14");
		Activity a = Robolectric.buildActivity(ItemAttributeActivity.class, intent).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		// The adapter is null until the server answers. Both conditions are needed before the rows
		// can be read.
		waitFor(() -> list.getAdapter() != null && rows(list, R.id.attribute_name).size() == 6);
		assertEquals(List.of("品牌", "规格", "生产商", "分类", "产地", "保质期"), rows(list, R.id.attribute_name));
		assertEquals(List.of("鲁花", "5L×4桶", "鲁花集团", "花生油", "山东莱阳", "18个月"), rows(list, R.id.attribute_value));
	}

	@Test
	public void guestIsSentToLoginAndTypedQuantityBelowMinimumIsRefused() {
		// Nobody is logged in yet, so ordering sends the guest to the login screen.
		Activity guest = openFirstGoods();
		guest.findViewById(R.id.button_submit).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login(newUser("normal"));
		Activity buyer = openFirstGoods();
		((EditText) buyer.findViewById(R.id.number)).setText("12345678901");
		// Eleven digits are typed but nine are kept, so the field holds at most nine characters.
		assertEquals("123456789", text(buyer, R.id.number));
		((EditText) buyer.findViewById(R.id.number)).setText("1");
		buyer.findViewById(R.id.button_submit).performClick();
		assertEquals("商品最小起订量为2", ShadowToast.getTextOfLatestToast());
		// After the refusal, no order screen has been started.
		assertNull(shadowOf(buyer).getNextStartedActivity());
	}
}
