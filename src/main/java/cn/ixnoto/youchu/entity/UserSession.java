/*
 * Holds one user's session values as plain fields behind getters and setters, with no logic
 * between them. Fields start from fixed defaults: currentRole is "normal", cityName and pushId are
 * empty strings, the two booleans are false, and userId, role, certification, mobilePhone, pakKey
 * and historyList are null until set.
 */
package cn.ixnoto.youchu.entity;

import java.util.List;

public class UserSession {
	private String userId = null;
	private String role = null;
	/**
	 * Starts at "normal" rather than null, so code that reads it before any setter call gets a
	 * usable value; role has no such default.
	 */
	private String currentRole ="normal";
	private String certification;
	private String cityName ="";
	private String pushId = "";
	private boolean reciveMessage;
	private String mobilePhone;
	private String pakKey;
	private List<SearchHistory> historyList;
	private boolean showOrderInfo;
	public boolean isShowOrderInfo() {
		return showOrderInfo;
	}
	public void setShowOrderInfo(boolean showOrderInfo) {
		this.showOrderInfo = showOrderInfo;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getCurrentRole() {
		return currentRole;
	}
	public void setCurrentRole(String currentRole) {
		this.currentRole = currentRole;
	}
	public String getcertification() {
		return certification;
	}
	public void setCertification(String certification) {
		this.certification = certification;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public boolean isReciveMessage() {
		return reciveMessage;
	}
	public void setReciveMessage(boolean reciveMessage) {
		this.reciveMessage = reciveMessage;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getPakKey() {
		return pakKey;
	}
	public void setPakKey(String pakKey) {
		this.pakKey = pakKey;
	}
	/**
	 * Returns the stored list itself, not a copy, so a caller's edits to it change this session's
	 * list; it is null until setHistoryList is called.
	 */
	public List<SearchHistory> getHistoryList() {
		return historyList;
	}
	public void setHistoryList(List<SearchHistory> historyList) {
		this.historyList = historyList;
	}
}
