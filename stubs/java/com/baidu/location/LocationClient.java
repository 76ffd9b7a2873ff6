/*
 * Stand-in for the Baidu Location SDK's LocationClient. Each start() posts ONE location to the
 * registered listeners on the main looper (none if stop() comes first). The location is the system
 * property baidu.location = "lat,lng,city", by default "23.129163,113.264435,广州市".
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		String[] set = System.getProperty("baidu.location", "23.129163,113.264435,广州市").split(",", 3);
		final BDLocation location = new BDLocation(Double.parseDouble(set[0].trim()),
				Double.parseDouble(set[1].trim()), set.length > 2 ? set[2].trim() : null);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started)
				return;
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
				l.onReceiveLocation(location);
		});
	}

	public void stop() {
		started = false;
	}
}
