/*
 * Drives the product-box screens in Robolectric against the shop server that ServerTestBase
 * starts, checking each screen's rows and totals against what RestClient reads back from the
 * server. Each test registers and logs in a fresh user so that only its own boxes exist. The
 * catalogue, edit and order screens are handed over by taking the intent one activity started and
 * building the next activity from it. Catalogue picks reach an already running box screen through
 * ActivityController.newIntent.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.BoxQuoteSetup.row;
import static cn.ixnoto.youchu.BoxQuoteSetup.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.Expandable.ProductBoxCatalogAdapter;
import cn.ixnoto.youchu.Expandable.SelectProductBoxCatalogActivity;
import cn.ixnoto.youchu.entity.model.CategoryModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.entity.model.ProductBox;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;
import cn.ixnoto.youchu.http.RestClient;

/** Product boxes: the list (MyProductBoxActivity), a new box's category, editing a box (ProductBoxEditActivity). */
public class ProductBoxTest extends ServerTestBase {

	/**
	 * Fetches the user's saved boxes straight from the server; ok fails the test unless the reply
	 * status is 0.
	 */
	static List<ProductBox> boxes(String uid) {
		return ok(cb -> RestClient.getUserProductBoxList(uid, cb));
	}

	@Test
	public void listOpensAndDeletesBoxesAfterConfirming() {
		String uid = login(newUser("normal"));
		// Two boxes are stored through the API first, so the list screen has exactly two rows to
		// show in save order.
		send(cb -> RestClient.saveWishlist("[{\"itemId\":1,\"itemNumber\":4},{\"itemId\":2,\"itemNumber\":2}]",
				"111", "2", "酱油包", null, uid, cb));
		send(cb -> RestClient.saveWishlist("[{\"itemId\":13,\"itemNumber\":1},{\"itemId\":14,\"itemNumber\":3}]",
				"211", "1", "花生油包", null, uid, cb));
		MyProductBoxActivity a = Robolectric.buildActivity(MyProductBoxActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.list);
		waitFor(() -> rows(list) == 2);
		assertEquals("酱油包", text(row(list, 0), R.id.cname));

		// The first row's textView5 opens that box; its intent is used to build the edit screen.
		row(list, 0).findViewById(R.id.textView5).performClick();
		ProductBoxEditActivity box = Robolectric.buildActivity(ProductBoxEditActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView items = (ListView) box.findViewById(R.id.list);
		waitFor(() -> rows(items) == 2);
		// For a saved box the title is its name with 包 appended, so the name 酱油包 shows as 酱油包包.
		assertEquals("酱油包包", text(box, R.id.cc));
		assertEquals("a saved box keeps its level", View.GONE, box.findViewById(R.id.dangci).getVisibility());
		assertEquals("海天金标生抽 1.9L", text(row(items, 0), R.id.itemname));
		assertEquals("4", text(row(items, 0), R.id.number));
		assertEquals("￥504.00", text(box, R.id.heji));

		// textView4 asks for confirmation first; closing the dialog with text_close must leave
		// both rows in place.
		row(list, 1).findViewById(R.id.textView4).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.text_close).performClick();
		assertEquals(2, rows(list));
		row(list, 1).findViewById(R.id.textView4).performClick();
		// Confirming with text_select deletes the second box, and both the list and the server
		// must drop to one.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_select).performClick();
		waitFor(() -> rows(list) == 1);
		waitFor(() -> boxes(uid).size() == 1);
		assertEquals("酱油包", boxes(uid).get(0).getName());
		// a box deleted meanwhile on another phone: the server's refusal shows
		send(cb -> RestClient.deleteBox(boxes(uid).get(0).getId().toString(), cb));
		// The row is still on screen after the server-side delete, so this delete request is
		// refused and the server's detail shows as a toast.
		row(list, 0).findViewById(R.id.textView4).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_select).performClick();
		waitFor(() -> "商品包不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newBoxPicksFirstThenSecondLevelCategory() {
		login(newUser("normal"));
		SelectProductBoxCatalogActivity a = Robolectric.buildActivity(SelectProductBoxCatalogActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) a.findViewById(R.id.listview);
		// The two first-level groups arrive asynchronously, so the test waits for the adapter's
		// group count.
		waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		list.expandGroup(0);
		// Idling the looper lays out the expanded group's children before getChildAt reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// Child 0 is the group header, child 1 the first-level grid and child 2 the second-level
		// grid of that group.
		assertEquals("调味品", text(list.getChildAt(0), R.id.tv_roomName));
		GridView first = (GridView) list.getChildAt(1).findViewById(R.id.catalog_gridview);
		GridView second = (GridView) list.getChildAt(2).findViewById(R.id.catalog_gridview);
		// Before any pick, the second grid shows the subcategories of the first grid's entry 0.
		assertEquals("酱油", ((TextView) second.getAdapter().getView(0, null, second)).getText());
		// Picking entry 1 of the first grid refills the second grid with that entry's two
		// subcategories.
		first.performItemClick(null, 1, 1);
		assertEquals(2, second.getAdapter().getCount());
		assertEquals("味精鸡精", ((TextView) second.getAdapter().getView(1, null, second)).getText());
		// Picking a subcategory starts the box screen, whose intent carries that subcategory's
		// cid, here 122.
		second.performItemClick(null, 1, 1);

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("122", next.getStringExtra("cid"));
		// 粮油 opened at the screen's foot: a pick in its first row, whose second row is not built yet
		list.expandGroup(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Header position 3 is placed 120 px above the list's bottom, so its first grid at
		// position 4 is laid out and its second grid at 5 is not.
		list.setSelectionFromTop(3, list.getHeight() - 120);
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) list.getChildAt(4 - list.getFirstVisiblePosition()).findViewById(R.id.catalog_gridview)).performItemClick(null, 1, 1);
		list.setSelectionFromTop(5, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Positions are made relative to the first visible row, since getChildAt counts only built
		// rows.
		GridView rice = (GridView) list.getChildAt(5 - list.getFirstVisiblePosition()).findViewById(R.id.catalog_gridview);
		assertEquals("大米", ((TextView) rice.getAdapter().getView(0, null, rice)).getText());
		// The intent saved at the first pick still opens a fresh box for cid 122.
		ProductBoxEditActivity box = Robolectric.buildActivity(ProductBoxEditActivity.class, next).setup().get();
		ListView items = (ListView) box.findViewById(R.id.list);
		waitFor(() -> rows(items) > 0);
		assertEquals("味精鸡精商品包", text(box, R.id.cc));
		assertEquals("莲花味精 1kg", text(row(items, 0), R.id.itemname));
		// An unsaved box has no order button; it appears only after saving.
		assertEquals(View.GONE, box.findViewById(R.id.button_order).getVisibility());

		// a category without subcategories, as the server may list one, opens with empty grids
		ProductBoxCatalogAdapter groups = (ProductBoxCatalogAdapter) list.getExpandableListAdapter();
		// The adapter's data is replaced by one category whose child list is empty, to check the
		// grids cope with no subcategories.
		groups.setCategoryList(new Gson().<List<CategoryModel>>fromJson("[{\"cid\":3,\"cname\":\"冻品\",\"child\":[]}]",
				new TypeToken<List<CategoryModel>>() {}.getType()));
		groups.notifyDataSetChanged();
		list.expandGroup(0);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Child 2 is the second-level grid of the only group; it must hold no entries.
		assertEquals(0, ((GridView) list.getChildAt(2).findViewById(R.id.catalog_gridview)).getCount());
	}

	/**
	 * Touches the level bar at the middle of one of its three equal parts: x is
	 * width×(2×third+1)/6, so third 2 lands at 5/6 of the width.
	 */
	static void touchLevel(ProductBoxEditActivity box, int third) {
		View bar = box.findViewById(R.id.image_dangci);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * (2 * third + 1) / 6f, 10, 0));
	}

	/** Taps the add mark of a goods row in the catalogue list the intent opens; the box screen gets the pick back. */
	static void pickFromCatalogue(ActivityController<ProductBoxEditActivity> box,
			Intent catalogue, int position) {
		// The catalogue screen loads its goods asynchronously, so the test waits until the
		// requested row exists.
		ItemCatalogListActivity goods = Robolectric.buildActivity(ItemCatalogListActivity.class, catalogue).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.list);
		waitFor(() -> rows(list) > position);
		row(list, position).findViewById(R.id.id_count).performClick();
		// The goods screen starts the box screen with the pick, and newIntent hands that intent to
		// the running box instead of building a new one.
		box.newIntent(shadowOf(goods).getNextStartedActivity());
	}

	@Test
	public void editNewBoxSaveItAndMakeAnOrder() {
		String uid = login(newUser("normal"));
		// A new box is opened from a category id and name, as the category picker does.
		ActivityController<ProductBoxEditActivity> c = Robolectric.buildActivity(
				ProductBoxEditActivity.class, new Intent().putExtra("cid", "121").putExtra("category", "食盐")).setup();
		ProductBoxEditActivity box = c.get();
		ListView items = (ListView) box.findViewById(R.id.list);
		waitFor(() -> rows(items) == 1);
		assertEquals("中盐精制盐 400g", text(row(items, 0), R.id.itemname));
		// Changing the level swaps the box's suggested goods; the last touch, on third 1, is the
		// level saved at the end (level 2).
		touchLevel(box, 2);
		assertEquals("中盐深井岩盐 350g", text(row(items, 0), R.id.itemname));
		touchLevel(box, 1);
		assertEquals("雪天低钠盐 250g", text(row(items, 0), R.id.itemname));
		assertEquals("￥88.00", text(box, R.id.heji));

		// add two goods from the catalogue (its pickers start on 调味料 / 味精鸡精 / 太太乐)
		box.findViewById(R.id.button2).performClick();
		SelectItemCatalogActivity catalog = Robolectric.buildActivity(SelectItemCatalogActivity.class,
				shadowOf(box).getNextStartedActivity()).setup().get();
		// The picker text fills in only after the catalogue data arrives.
		waitFor(() -> text(catalog, R.id.select_catalog).length() > 0);
		// Confirming the picker starts the goods list for the chosen category; the same intent
		// serves both picks.
		catalog.findViewById(R.id.qued).performClick();
		Intent goods = shadowOf(catalog).getNextStartedActivity();
		pickFromCatalogue(c, goods, 0);
		pickFromCatalogue(c, goods, 1);
		// The two picks are appended after the existing row, giving three.
		assertEquals(3, rows(items));
		assertEquals("太太乐原味鲜鸡精 2kg", text(row(items, 2), R.id.itemname));
		// replace the third, added from the catalogue: the list holds all goods of its category
		row(items, 2).findViewById(R.id.replace_item).performClick();
		// Replace starts a goods list from the box screen itself, and the pick replaces the row
		// rather than appending.
		pickFromCatalogue(c, shadowOf(box).getNextStartedActivity(), 0);
		assertEquals("莲花味精 1kg", text(row(items, 2), R.id.itemname));
		// replace the first with another salt of its category
		row(items, 0).findViewById(R.id.replace_item).performClick();
		pickFromCatalogue(c, shadowOf(box).getNextStartedActivity(), 0);
		assertEquals("中盐精制盐 400g", text(row(items, 0), R.id.itemname));
		assertEquals("共3种商品", text(box, R.id.item_total));

		// quantities: type 5 on the first; the second +1 +1 -1; the third can't go below 1
		((TextView) row(items, 0).findViewById(R.id.number)).setText("5");
		assertEquals("￥653.00", text(box, R.id.heji)); // 5×52 + 258 + 135
		// Two adds and one subtract leave the second row at 2.
		row(items, 1).findViewById(R.id.itemadd).performClick();
		row(items, 1).findViewById(R.id.itemadd).performClick();
		row(items, 1).findViewById(R.id.itemsub).performClick();
		// Subtracting at quantity 1 keeps the row at 1.
		row(items, 2).findViewById(R.id.itemsub).performClick();
		assertEquals("1", text(row(items, 2), R.id.number));
		assertEquals("￥911.00", text(box, R.id.heji)); // 5×52 + 2×258 + 135
		// untick all, tick the third, delete it
		((CheckBox) box.findViewById(R.id.cbox)).setChecked(true);
		((CheckBox) box.findViewById(R.id.cbox)).setChecked(false);
		// The total counts ticked rows only, so unticking all gives 0.
		assertEquals("共0种商品", text(box, R.id.item_total));
		// Saving with nothing ticked is refused on the screen with a toast.
		box.findViewById(R.id.tex_bianji).performClick();
		assertEquals("请至少选择一个商品.", ShadowToast.getTextOfLatestToast());
		row(items, 2).findViewById(R.id.itemck).performClick();
		box.findViewById(R.id.button_delete).performClick();
		assertEquals(2, rows(items));
		((CheckBox) box.findViewById(R.id.cbox)).setChecked(true);
		// The third row at 135 is gone, so the total drops from 911 to 776.
		assertEquals("￥776.00", text(box, R.id.heji));

		box.findViewById(R.id.tex_bianji).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		// The name dialog is prefilled with the category name followed by a generated suffix.
		assertTrue(text(name.getWindow().getDecorView(), R.id.edit_productbox_name).startsWith("食盐20"));
		// a box without a name is refused and not stored
		((TextView) name.findViewById(R.id.edit_productbox_name)).setText("");
		name.findViewById(R.id.button_save).performClick();
		// The empty name reaches the server, which refuses it; the toast carries the server's
		// detail.
		waitFor(() -> "缺少参数 name".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, boxes(uid).size());
		box.findViewById(R.id.tex_bianji).performClick();
		AlertDialog named = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) named.findViewById(R.id.edit_productbox_name)).setText("店里的盐");
		named.findViewById(R.id.button_save).performClick();
		// A second dialog appears once the save reply arrives, replacing the name dialog as the
		// latest one.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != named);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ortherbtnemil).performClick();
		// After saving, the order button shows and the delete button hides.
		assertEquals(View.VISIBLE, box.findViewById(R.id.button_order).getVisibility());
		assertEquals(View.GONE, box.findViewById(R.id.button_delete).getVisibility());
		ProductBox saved = boxes(uid).get(0);
		assertEquals("店里的盐", saved.getName());
		assertEquals(2, saved.getLevel().intValue());
		List<LeveModel> kept = ServerTestBase.<ProductBoxModel>ok(
				cb -> RestClient.siftItem(null, saved.getId().toString(), cb)).getLevel2();
		assertEquals(2, kept.size());
		assertEquals(5, kept.get(0).getItemNumber().intValue());
		assertEquals(11, kept.get(1).getItemId().intValue());

		box.findViewById(R.id.button_order).performClick();
		Intent order = shadowOf(box).getNextStartedActivity();
		assertEquals(MakeOrderActivitiy.class.getName(), order.getComponent().getClassName());
		assertEquals(saved.getId().toString(), order.getStringExtra("boxId"));
		// The order screen receives the box id and the two remaining goods.
		assertEquals(2, ((List<?>) order.getSerializableExtra("list")).size());
	}
}
