/*
 * Checks two goods screens against the server. The first test shows that one finished order lists
 * the same goods as the buyer's bought goods and as the dealer's sold goods. The second edits a
 * product box through the catalogue, replacing one goods item and adding another. It then reads
 * the saved box back with RestClient.siftItem to check the item ids and their order.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.Shopper.rows;
import static cn.ixnoto.youchu.Shopper.turn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;
import cn.ixnoto.youchu.http.RestClient;

/** Goods bought and sold; goods of the catalogue into a product box. */
public class BoxGoodsTest extends ServerTestBase {

	/**
	 * Reaches the goods list by clicking the My tab and then its goods entry, and returns the
	 * screen that click started.
	 */
	static Activity myGoods() throws Exception {
		Activity home = Launch.launch();
		home.findViewById(R.id.tab5).performClick();
		Launch.idle();
		home.findViewById(R.id.my_goods).performClick();
		return next(home, BuyGoodsListActivity.class).get();
	}

	@Test
	public void boughtAndSoldGoods() throws Exception {
		String buyer = newPhone(), dealer = newPhone();
		Shopper.finishedOrder(buyer, dealer);
		List<String> goods = List.of("海天金标生抽 1.9L", "东湖老陈醋 420ml");
		Activity bought = myGoods();
		// The buyer sees both goods under the 已买货品 heading.
		waitFor(() -> rows((ListView) bought.findViewById(R.id.list), R.id.collection_item_name).equals(goods));
		assertEquals("已买货品", text(bought, R.id.textview));

		// Logged in as the dealer, the same screen lists the same two names under 已卖货品.
		login(dealer);
		Activity sold = myGoods();
		waitFor(() -> rows((ListView) sold.findViewById(R.id.list), R.id.collection_item_name).equals(goods));
		assertEquals("已卖货品", text(sold, R.id.textview));
	}

	/** The "+" of the catalogue row showing the goods, back in the box screen. */
	static void plus(Activity catalogue, String name, ActivityController<ProductBoxEditActivity> box) {
		ListView list = (ListView) catalogue.findViewById(R.id.list);
		waitFor(() -> rows(list, R.id.name).contains(name));
		// The row's index among the named rows is shifted by one to get its adapter position; the
		// "+" then starts the box screen again, and that Intent goes to the existing box
		// controller.
		list.getAdapter().getView(rows(list, R.id.name).indexOf(name) + 1, null, list).findViewById(R.id.id_count).performClick();
		box.newIntent(shadowOf(catalogue).getNextStartedActivity());
	}

	@Test
	public void catalogueAddsAndReplacesGoodsOfABox() {
		String uid = login(newUser("normal"));
		// Creates this user's box of items 4 and 5; the Intent opens the box screen with the box's
		// name and id.
		String boxId = send(r -> RestClient.saveWishlist("[{\"itemId\":4,\"itemNumber\":3},{\"itemId\":5,\"itemNumber\":2}]",
				"112", "2", "醋", null, uid, r));
		Intent open = new Intent().putExtra("name", "醋").putExtra("boxId", boxId).putExtra("level", 2).putExtra("grade", "1");
		ActivityController<ProductBoxEditActivity> box = Robolectric.buildActivity(ProductBoxEditActivity.class, open).setup();
		ListView goods = (ListView) box.get().findViewById(R.id.list);
		waitFor(() -> rows(goods, R.id.itemname).equals(List.of("东湖老陈醋 420ml", "恒顺香醋 500ml")));

		// replace 东湖老陈醋 with another vinegar of the catalogue
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.replace_item).performClick();
		// Replacing row 0 opens the catalogue, and the chosen goods take that row's place at the
		// front.
		plus(next(box.get(), ItemCatalogListActivity.class).get(), "恒顺六年陈香醋 500ml", box);
		assertEquals(List.of("恒顺六年陈香醋 500ml", "恒顺香醋 500ml"), rows(goods, R.id.itemname));

		// add a soy sauce: category and brand picked, then the catalogue
		box.get().findViewById(R.id.button2).performClick();
		Activity pick = next(box.get(), SelectItemCatalogActivity.class).get();
		waitFor(() -> ((GridView) pick.findViewById(R.id.gview)).getAdapter().getCount() == 2);
		// Turning each wheel one step picks a category and then a brand, shown together as 酱油醋 酱油
		// 海天.
		turn(pick.findViewById(R.id.one), -1);
		turn(pick.findViewById(R.id.two), -1);
		assertEquals("酱油醋 酱油 海天", text(pick, R.id.select_catalog));
		pick.findViewById(R.id.qued).performClick();
		Activity catalogue = next(pick, ItemCatalogListActivity.class).get();
		waitFor(() -> rows((ListView) catalogue.findViewById(R.id.list), R.id.name).equals(List.of("海天金标生抽 1.9L", "海天特级一品鲜 1.8L")));
		plus(catalogue, "海天金标生抽 1.9L", box);
		// The two rows plus the added soy sauce make three kinds.
		assertEquals("共3种商品", text(box.get(), R.id.item_total));

		box.get().findViewById(R.id.tex_bianji).performClick();
		// Saving goes through a dialog; the test waits until the latest dialog holds the
		// ortherbtnemil view before reading the server.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_save).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ortherbtnemil) != null);
		ProductBoxModel saved = ok(r -> RestClient.siftItem(null, boxId, r));
		List<Integer> held = new ArrayList<>();
		for (LeveModel m : saved.getLevel2())
			held.add(m.getItemId());
		// The ids in stored order: the replacement first, item 5 kept, the added goods last.
		assertEquals(List.of(6, 5, 1), held);
	}
}
