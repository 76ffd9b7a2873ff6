/*
 * Stand-in for the Baidu Map SDK's BaiduMap: draws nothing. addOverlay gives a Marker, and the
 * marker-click listener is kept; getOnMarkerClickListener() is there for tests, to fire a click,
 * and getMarkers() to see the markers on the map (until clear()). The location data is kept.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private OnMarkerClickListener markerClickListener;
	private final List<Marker> markers = new ArrayList<Marker>();
	private MyLocationData locationData;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
		locationData = data;
	}

	public MyLocationData getLocationData() {
		return locationData;
	}

	public void clear() {
		markers.clear();
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker(((MarkerOptions) options).position);
		markers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}
}
