/* Stand-in for the Baidu Location SDK's BDLocation: a fix with its city (see LocationClient). */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	/** The fix's accuracy in metres; the set location is taken as exact. */
	public float getRadius() {
		return 0;
	}
}
