/* Stand-in for the Baidu Map SDK's BitmapDescriptor: a marker icon (the map draws none). */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
