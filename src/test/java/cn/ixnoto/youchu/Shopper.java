package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.ixnoto.youchu.entity.model.UserCenterModel;
import cn.ixnoto.youchu.http.RestClient;
import shop.ShopServer;

/** The goods and store tests' own orders, made through RestClient as the app's screens make them. */
final class Shopper extends ServerTestBase {

	/** A buyer's order of two goods (items 1 and 4) to the dealer, quoted, paid on receipt and received: its oid. */
	static String finishedOrder(String buyer, String dealer) {
		register(dealer, "agency");
		String dealerId = login(dealer);
		register(buyer, "normal");
		String uid = login(buyer);
		send(r -> RestClient.updatePayKey("1234", null, r));
		String contact = send(r -> RestClient.saveAddress(uid, "李四", null, "李记", "1", "11", "111", "天河路1号", "1", buyer,
				"1", "0", 113.3, 23.1, r));
		String oid = send(r -> RestClient.saveOrder("[{\"itemId\":1,\"quantity\":3},{\"itemId\":4,\"quantity\":2}]", "1", uid,
				"1", contact, "广州市", null, dealerId, r));
		login(dealer);
		UserCenterModel center = ok(r -> RestClient.getUserCenterModel(dealerId, "agency", r));
		String sid = center.getSid().toString();
		send(r -> RestClient.acceptOrder(oid, dealerId, r));
		send(r -> RestClient.acceptBidding("[{\"itemId\":1,\"num\":3,\"price\":230},{\"itemId\":4,\"num\":2,\"price\":95}]", oid,
				dealerId, sid, "10", "2", r));
		login(buyer);
		send(r -> RestClient.payment("1234", oid, sid, dealerId, "4", null, null, "10", null, r));
		assertEquals("12", ShopServer.deliver(oid));
		return oid;
	}

	/** The texts of the view textId in each row the list's adapter shows (header and footer rows have none). */
	static List<String> rows(AdapterView<?> list, int textId) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			TextView text = row == null ? null : (TextView) row.findViewById(textId);
			if (text != null)
				texts.add(text.getText().toString());
		}
		return texts;
	}

	/** A finger put on the view at (x, y), moved by (dx, dy) and lifted. */
	static void drag(View view, float x, float y, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/**
	 * Taps the list's "load more" while a stand-in proxy answers every request with status 1, as a server that
	 * cannot serve now, and waits till the footer is back; the page the list asked for.
	 */
	static String refusedPage(ListView list) throws IOException {
		List<String> pages = new CopyOnWriteArrayList<>();
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", ex -> {
			Matcher page = Pattern.compile("pageIndex=(\\d+)").matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
			if (page.find())
				pages.add(page.group(1));
			byte[] body = "{\"status\":1,\"detail\":\"请稍后再试\"}".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		proxy.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
		try {
			loadMore(list);
			TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			waitFor(() -> pages.size() == 1 && footer.getText().toString().equals("加载更多"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
		return pages.get(0);
	}

	/** A picker wheel turned by rows (negative: towards the first item). */
	static void turn(View picker, int rows) {
		drag(picker, picker.getWidth() / 2f, picker.getHeight() / 2f, 0, -rows * picker.getHeight() / 5f);
	}
}
