/*
 * Stand-in for the Baidu Map SDK's RoutePlanSearch. drivingSearch answers on the main looper with
 * NO_ERROR and one route whose length is the straight-line (great-circle) distance between the two
 * points, in metres: no road network is known here.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
	private static final double EARTH_RADIUS_M = 6371000;

	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		int metres = (int) Math.round(distance(option.from.location, option.to.location));
		final DrivingRouteResult result = new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR,
				Collections.singletonList(new DrivingRouteLine(metres)));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null)
				listener.onGetDrivingRouteResult(result);
		});
	}

	public void destroy() {
		listener = null;
	}

	/** Haversine distance in metres. */
	private static double distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
	}
}
