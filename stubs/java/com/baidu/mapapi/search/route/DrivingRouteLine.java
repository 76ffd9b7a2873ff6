/* Stand-in for the Baidu Map SDK's DrivingRouteLine: one route, known by its length. */
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
	private final int distance;

	DrivingRouteLine(int distance) {
		this.distance = distance;
	}

	/** The route's length in metres. */
	public int getDistance() {
		return distance;
	}
}
