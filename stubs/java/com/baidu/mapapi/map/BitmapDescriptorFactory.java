/* Stand-in for the Baidu Map SDK's BitmapDescriptorFactory. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor();
	}
}
