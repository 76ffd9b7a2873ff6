/*
 * Stand-in for the Baidu Map SDK's BaiduMap: draws nothing. addOverlay gives a Marker, and the
 * marker-click listener is kept; getOnMarkerClickListener() is there for tests, to fire a click.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void clear() {
	}

	public Marker addOverlay(OverlayOptions options) {
		return new Marker();
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public OnMarkerClickListener getOnMarkerClickListener() {
		return markerClickListener;
	}
}
