/* Stand-in for the Baidu Map SDK's MapStatusUpdate: a change of zoom or centre (the map draws none). */
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
