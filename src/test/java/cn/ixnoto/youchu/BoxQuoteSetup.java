package cn.ixnoto.youchu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;
import cn.ixnoto.youchu.http.RestClient;

/** What the quote and product-box tests make for themselves through RestClient: an order, quotes. */
final class BoxQuoteSetup extends ServerTestBase {

	/** The list's rows of data, without an XListView's header and footer. */
	static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row showing the data at position, scrolled onto the screen as a person would. */
	static View row(ListView list, int position) {
		list.setSelection(list.getHeaderViewsCount() + position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
	}

	/** The buyer's order of 2 × item 1 (78) and 3 × item 4 (48), to an address (with a lift: "1") about 10 km north
	 * of the first 广州 market; the dealers registered before it get it. Returns the order id. */
	static String order(String buyer, String lift) {
		String uid = login(buyer);
		String contactId = ok(cb -> RestClient.saveAddress(uid, "李四", null, "李记饭店", "1", "11", "111", "天河北路1号",
				"3", buyer, "1", lift, 113.3296, 23.2255, cb));
		return ok(cb -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":2},{\"itemId\":4,\"quantity\":3}]", "1", uid,
				"1", contactId, "广州市", null, null, cb));
	}

	/** The dealer accepts the order and quotes the two line totals with his own shipping fee. */
	static void quote(String dealer, String oid, double first, double second, double shipFee) {
		String uid = login(dealer);
		send(cb -> RestClient.acceptOrder(oid, uid, cb));
		String sid = ServerTestBase.<AgencyQuoteModel>ok(cb -> RestClient.orderByOid(oid, uid, cb)).getStore().getSid().toString();
		send(cb -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":2,\"price\":" + first + "},{\"itemId\":4,\"num\":3,\"price\":"
				+ second + "}]", oid, uid, sid, Double.toString(shipFee), "2", cb));
	}
}
