/*
 * Drives the buyer's delivery-address screens under Robolectric against the server, using the
 * shared AccountSupport helpers. Each screen is reached by clicking, and the Intent it starts is
 * passed to the next controller. A result that comes back to a screen already open is handed to
 * that screen's controller through newIntent. add fills in and saves one address from the list,
 * pick works the wheel of the dialog the form opens, row binds one list row through the adapter,
 * and stored reads the server's copy so assertions can check what was saved as well as what is
 * shown.
 */
package cn.ixnoto.youchu;

import static cn.ixnoto.youchu.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.ixnoto.PickerView.PickerView;
import cn.ixnoto.youchu.entity.model.AddressResultModel;
import cn.ixnoto.youchu.entity.model.LeveModel;
import cn.ixnoto.youchu.http.RestClient;

/** Delivery addresses: list, add (with the area cascade and a searched street), edit, default, delete, pick for an order. */
public class AddressTest extends AccountSupport {

	/** Drags the wheel of the open picker dialog by rows (positive: further down the list), then confirms. */
	static void pick(int rows) {
		// Lets the dialog opened by the last click appear before the latest dialog is fetched.
		Launch.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		PickerView wheel = (PickerView) dialog.findViewById(R.id.dolgtwo);
		// One row is taken as a fifth of the wheel's height, and the drag starts at the wheel's
		// middle; with a 500 px wheel, pick(16) moves y from 250 down by 100 per step to -1350.
		float row = wheel.getHeight() / 5f, y = wheel.getHeight() / 2f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Each MOVE steps one row; a positive count lowers y, dragging the wheel upward.
		for (int i = 0; i < Math.abs(rows); i++)
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y -= Math.signum(rows) * row, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		// Confirms the selection; the idle after it runs whatever the click posted.
		dialog.findViewById(R.id.text_select).performClick();
		Launch.idle();
	}

	/**
	 * Reads the logged-in user's addresses straight from the server, without going through any
	 * screen.
	 */
	static List<AddressResultModel> stored() {
		return ok(r -> RestClient.queryAddress(SysApplication.getInstance().getUserId_2(), null, null, r));
	}

	/** The address list's row i, as its adapter binds it. */
	static View row(AddressListActivity list, int i) {
		// Binding with no recycled view gives the row even when it is off screen; the index is the
		// adapter's own, so no list header is counted.
		return list.mAdapter.getView(i, null, (ListView) list.findViewById(R.id.list));
	}

	/** Fills the add screen opened from the list and saves: contact, restaurant, the street found by the keyword. */
	static void add(ActivityController<AddressListActivity> list, String name, String street, boolean tweak) {
		list.get().findViewById(R.id.button2).performClick();
		ActivityController<AddressEditActivity> edit = next(list.get(), AddressEditActivity.class);
		AddressEditActivity form = edit.get();
		// Waits for the area cascade to show a district before the first save, so that save's
		// refusal comes only from the missing name.
		waitFor(() -> text(form.getWindow().getDecorView(), R.id.text_district).length() > 0);
		form.findViewById(R.id.button2).performClick();
		toast("姓名不能为空");
		type(form, R.id.edit_name, name);
		type(form, R.id.edit_phone, "13612345678");
		type(form, R.id.theStoreName, name + "餐厅");
		if (tweak) {
			// Floor, lift, then a new city; the city change reloads the district wheel, so the
			// test waits for the new city's district to show before picking one.
			form.findViewById(R.id.container_floor).performClick();
			pick(16);
			form.findViewById(R.id.radio_have).performClick();
			form.findViewById(R.id.container_city).performClick();
			pick(1);
			waitFor(() -> text(form.getWindow().getDecorView(), R.id.text_district).equals("福田区"));
			form.findViewById(R.id.container_district).performClick();
			pick(1);
		}
		// The street comes from the search screen: the first match for the keyword is clicked, and
		// the Intent it starts back to the form goes to the same form as a new intent.
		form.findViewById(R.id.edit_address).performClick();
		SearchAddressActivity search = next(form, SearchAddressActivity.class).get();
		type(search, R.id.edit_search_address, street);
		ListView found = (ListView) search.findViewById(R.id.list_search_address);
		waitFor(() -> found.getAdapter().getCount() > 0);
		found.performItemClick(null, 0, 0);
		edit.newIntent(started(search, AddressEditActivity.class));
		form.findViewById(R.id.button2).performClick();
		// Saving ends by starting the list; that Intent is given to the existing list controller,
		// so the caller then sees the reloaded list.
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		list.newIntent(started(form, AddressListActivity.class));
	}

	@Test
	public void addEditMakeDefaultDeleteAndPickForAnOrder() {
		// nobody logged in: the server refuses the list, and its pull still ends
		ListView refused = (ListView) Robolectric.buildActivity(AddressListActivity.class).setup().get().findViewById(R.id.list);
		// Without a login the list request is refused; the test only checks that the refresh
		// indicator goes away, so the failure path still ends the pull.
		waitFor(() -> !TabsData.texts(refused).contains("正在刷新"));
		loggedInBuyer();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		View my = AccountTest.tab(main.get(), R.id.tab5);
		my.findViewById(R.id.my_address).performClick();
		ActivityController<AddressListActivity> list = next(main.get(), AddressListActivity.class);

		add(list, "李四", "科苑", true);
		waitFor(() -> list.get().mAdapter.getCount() == 1);
		View first = row(list.get(), 0);
		// The first row, with its tweaked floor and lift, is joined in display order.
		assertEquals("李四 广东省 深圳市 南山区 科苑路15号 3楼 有电梯 李四餐厅", String.join(" ", text(first, R.id.id_title),
				text(first, R.id.id_date), text(first, R.id.shi), text(first, R.id.qu), text(first, R.id.textView4),
				text(first, R.id.textView7), text(first, R.id.lisfe), text(first, R.id.id_count)));
		// The untweaked add keeps the area the form loads with, which the assertion shows as 南山区.
		add(list, "王五", "深南", false);
		waitFor(() -> list.get().mAdapter.getCount() == 2);
		assertEquals("南山区 深南大道6008号", text(row(list.get(), 1), R.id.qu) + " " + text(row(list.get(), 1), R.id.textView4));

		// edit the first: its form comes filled in from the server; its floor stays
		row(list.get(), 0).findViewById(R.id.compile).performClick();
		ActivityController<AddressEditActivity> edit = next(list.get(), AddressEditActivity.class);
		// The edit form fetches the stored address; the district reaching 南山区 shows that the fill
		// has arrived.
		waitFor(() -> text(edit.get().getWindow().getDecorView(), R.id.text_district).equals("南山区"));
		assertEquals("李四餐厅", text(edit.get().getWindow().getDecorView(), R.id.theStoreName));
		type(edit.get(), R.id.edit_name, "李小四");
		edit.get().findViewById(R.id.button2).performClick();
		waitFor(() -> shadowOf(edit.get()).peekNextStartedActivity() != null);
		list.newIntent(started(edit.get(), AddressListActivity.class));
		waitFor(() -> text(row(list.get(), 0), R.id.id_title).equals("李小四"));
		assertEquals("3楼", text(row(list.get(), 0), R.id.textView7));
		// Checks the server as well as the row: changing only the name keeps the stored floor at
		// 3.
		assertEquals(3, stored().get(0).getFloors().intValue());

		// make the second the default, then delete the first
		assertTrue(((CheckBox) row(list.get(), 0).findViewById(R.id.itemck)).isChecked());
		// The first address added is already checked as default; ticking the second row's box
		// makes it the default, and the list then puts 王五 on top with its box checked.
		row(list.get(), 1).findViewById(R.id.itemck).performClick();
		toast("设置成功");
		waitFor(() -> text(row(list.get(), 0), R.id.id_title).equals("王五"));
		assertTrue(((CheckBox) row(list.get(), 0).findViewById(R.id.itemck)).isChecked());
		// After the reorder, row 1 is 李小四; deleting it leaves one row on screen and one address on
		// the server.
		row(list.get(), 1).findViewById(R.id.delete).performClick();
		toast("删除成功");
		waitFor(() -> WalletTest.rows(list.get(), R.id.list) == 1);
		assertEquals(1, stored().size());
		// A third address gives the order screen an address other than the default to pick.
		add(list, "赵六", "科苑", false);

		// ordering: the default shows, another is picked from the list
		LeveModel item = new LeveModel();
		item.setItemId(1);
		item.setItemNumber(2);
		item.setName("海天生抽");
		item.setPrice(15.5);
		// The order screen is opened directly with one goods item and shows the default address,
		// 王五's, before anything is picked.
		ActivityController<MakeOrderActivitiy> order = Robolectric.buildActivity(MakeOrderActivitiy.class,
				new Intent().putExtra("LeveModel", item)).setup();
		View orderScreen = order.get().getWindow().getDecorView();
		waitFor(() -> text(orderScreen, R.id.text_address).startsWith("王五"));
		order.get().findViewById(R.id.la).performClick();
		ActivityController<AddressListActivity> picker = next(order.get(), AddressListActivity.class);
		waitFor(() -> picker.get().mAdapter.getCount() == 2);
		// Row 1 of the picker, 赵六, is chosen; the picker's Intent back to the order screen arrives
		// as a new intent and replaces the shown address.
		row(picker.get(), 1).findViewById(R.id.shippingAddress).performClick();
		order.newIntent(started(picker.get(), MakeOrderActivitiy.class));
		assertEquals("赵六 13612345678 广东省 深圳市 南山区 科苑路15号", text(orderScreen, R.id.text_address));
	}

	@Test
	public void anUnknownStoredDistrictFallsBackToTheCitysFirst() {
		loggedInBuyer();
		// The address is saved through RestClient with a district that, going by the test's name,
		// the city's cascade does not offer; the form shows 天河区, and saving stores the code 111.
		String id = ok(r -> RestClient.saveAddress(SysApplication.getInstance().getUserId_2(), "孙七", null, "孙记", "1", "11",
				"121", "天河路208号", "2", "13612345678", "1", "0", 113.3376, 23.1392, r));
		ActivityController<AddressListActivity> list = Robolectric.buildActivity(AddressListActivity.class).setup();
		// The form is opened by contactId while the list controller waits for the Intent the save
		// starts.
		AddressEditActivity form = Robolectric.buildActivity(AddressEditActivity.class,
				new Intent().putExtra("contactId", id)).setup().get();
		waitFor(() -> text(form.getWindow().getDecorView(), R.id.text_district).equals("天河区"));
		form.findViewById(R.id.button2).performClick();
		waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
		list.newIntent(started(form, AddressListActivity.class));
		assertEquals("111", stored().get(0).getDistrict());
	}
}
