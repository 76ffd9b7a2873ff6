/*
 * Drives the market map from the home screen with a location supplied through a system property,
 * checks the user's position and the two market markers, then follows the first marker to its
 * booth screen and a booth to its store. The property is removed before any assertion runs, and
 * each screen is built from the intent the previous one started.
 */
package cn.ixnoto.youchu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.ixnoto.youchu.entity.model.MarketModel;

/** The market map: my location and the city's markets; a marker opens the market's booths, a booth its store. */
public class MarketTest extends ServerTestBase {

	@Test
	public void mapMarkerOpensBoothsAndABoothItsStore() throws Exception {
		// Latitude, longitude and city, comma separated; the first two reappear in the location
		// assertions below.
		System.setProperty("baidu.location", "22.5431,114.0579,深圳市");
		Activity map;
		try {
			Activity home = Launch.launch();
			home.findViewById(R.id.ditu).performClick();
			map = next(home, MarketMapActivity.class).get();
			// Idling inside the try lets the work queued by the launch run while the property is
			// still set; the finally clears it even if the launch throws.
			Launch.idle();
		} finally {
			System.clearProperty("baidu.location");
		}
		BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		// Markers and location data arrive asynchronously, so both are polled for together.
		waitFor(() -> baidu.getMarkers().size() == 2 && baidu.getLocationData() != null);
		assertEquals(22.5431, baidu.getLocationData().latitude, 1e-6);
		assertEquals(114.0579, baidu.getLocationData().longitude, 1e-6);
		List<String> markets = new ArrayList<>();
		// The names are compared as a list in marker order, so the first marker must be the first
		// market named, whose latitude is checked next.
		for (Marker m : baidu.getMarkers())
			markets.add(((MarketModel) m.getExtraInfo().get("info")).getMname());
		assertEquals(List.of("布吉农产品批发市场", "南山食材市场"), markets);
		assertEquals(22.6035, baidu.getMarkers().get(0).getPosition().latitude, 1e-6);

		// Calls the map's marker listener directly instead of touching the map view.
		baidu.getOnMarkerClickListener().onMarkerClick(baidu.getMarkers().get(0));
		Activity booths = next(map, MarketBoothActivity.class).get();
		waitFor(() -> text(booths, R.id.rn_naem).equals("布吉农产品批发市场"));
		ExpandableListView regions = (ExpandableListView) booths.findViewById(R.id.listview);
		ExpandableListAdapter adapter = regions.getExpandableListAdapter();
		assertEquals(2, adapter.getGroupCount());
		assertEquals("调味区", ((TextView) adapter.getGroupView(0, false, null, regions).findViewById(R.id.tv_roomName)).getText());
		// The group is expanded before its child view is asked for.
		regions.expandGroup(0);
		GridView grid = (GridView) adapter.getChildView(0, 0, true, null, regions).findViewById(R.id.catalog_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("T-03", ((TextView) grid.getAdapter().getView(0, null, grid)).getText());

		// Position 0 is booth T-03, which has a store; the second booth also starts a store
		// screen, but the wait is for the no-store toast rather than a store name.
		grid.performItemClick(null, 0, 0);
		Activity store = next(booths, StoreDetailActivity.class).get();
		waitFor(() -> text(store, R.id.sname).equals("鹏城调味品"));
		grid.performItemClick(null, 1, 1);
		next(booths, StoreDetailActivity.class);
		waitFor(() -> "没有店铺".equals(ShadowToast.getTextOfLatestToast()));
	}
}
