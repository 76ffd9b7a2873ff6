/* Stand-in for the Baidu Map SDK's Marker: keeps its extra info. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker {
	private Bundle extraInfo;

	Marker() {
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
