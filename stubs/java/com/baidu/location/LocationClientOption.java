/* Stand-in for the Baidu Location SDK's LocationClientOption; LocationClient needs none of it. */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setLocationMode(LocationMode mode) {
	}
}
