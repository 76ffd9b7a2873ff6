/*
 * Holds the logged-in user's session for the whole process and mirrors its fields into the private
 * shared preferences file "data". At start it reads the user id and, only when one is saved, the
 * role, current role, city, order-info flag and JSON search history; the push id is read either
 * way, and saved cookies are handed to RestClient. Setters write the session field and the
 * matching preference together, while clearUser resets the session and removes the login keys. A
 * list of refresh tags works as one-shot flags: each is added once and consumed by the first
 * check.
 */
package cn.ixnoto.youchu;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.entity.MyClientCookie;
import cn.ixnoto.youchu.entity.SearchHistory;
import cn.ixnoto.youchu.entity.UserSession;
import cn.ixnoto.youchu.entity.model.User;
import cn.ixnoto.youchu.http.RestClient;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysApplication extends Application {
	
	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static SysApplication instance; 
	 
	private UserSession user;
	
	private ArrayList<String> refreshList;
	
	
	/**
	 * The session and tag list exist from construction, before onCreate restores any saved values
	 * into them.
	 */
	public SysApplication() {		
		user = new UserSession();
		refreshList = new ArrayList<String>();
	}
	
	 
	
	@Override
	public void onCreate(){
		super.onCreate();
		instance = this;
		
		String saveUserId = getSpString("userId",null);
		if ( saveUserId != null ) {
			user.setUserId(saveUserId);
			String saveRoleType = getSpString("role",null);
			if (saveRoleType != null) {
				user.setRole(saveRoleType);
			}
			String saveCurrentRole = getSpString("currentRole",null);
			if (saveCurrentRole != null ) {
				user.setCurrentRole(saveCurrentRole);
			}
			String saveCityName = getSpString("cityName",null);
			if ( saveCityName != null ) {
				user.setCityName(saveCityName);
			}
			
			String  showOrderInfo = getSpString("showOrderInfo",null);
			
			// The flag is true only while no showOrderInfo key is stored; the stored value itself
			// is never read.
			user.setShowOrderInfo(showOrderInfo == null);
			
			String historyInfo = getSpString("historyList",null);
			if (historyInfo != null ){
				Gson gson= new Gson();
				
				try {
					// A history string that Gson cannot parse is logged, and the session history
					// is left as it was.
					List<SearchHistory> historyList =	gson.fromJson(historyInfo, new TypeToken<List<SearchHistory>>(){}.getType());
					user.setHistoryList(historyList);	
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				
			}
			
		}
		// The push id is restored outside the userId check, so it survives a logout.
		String savePushId = getSpString("pushId",null);
		if (savePushId != null ){
			user.setPushId(savePushId);
		}
		SDKInitializer.initialize(this);
		initCookieStore();	
	}
	private void initCookieStore() {
		Set<String> cookieSet;
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		cookieSet = sharedPreferences.getStringSet("cookieList",null);	
		if ( cookieSet != null && cookieSet.size() > 0) {
	    	List<MyClientCookie> cookieList = new ArrayList<MyClientCookie>();
	    	try {
	    		for (String str : cookieSet) {
	    			// Each entry is split at its first "=", so for example "a=b=c" gives name a
	    			// and value b=c.
	    			int index = str.indexOf("=");
	    			MyClientCookie clientStore = new MyClientCookie();
	    			clientStore.setName(str.substring(0, index));
	    			clientStore.setValue(str.substring(index + 1));
	    			cookieList.add(clientStore);
	    		}
	    		// An exception while parsing any entry skips this call, so none of the saved
	    		// cookies reach RestClient.
	    		RestClient.initCookieStore(cookieList);
	    	} catch ( Exception e) {
	    		e.printStackTrace();
	    	}
			
		} else {
			// RestClient is initialized with null when nothing is saved, so initialization happens
			// on every start.
			RestClient.initCookieStore(null);
		}
		
	}
	
	public void saveCookieList(List<MyClientCookie> cookieList) {
		HashSet<String> cookieSet = new HashSet<String> ();
		for (MyClientCookie cookie : cookieList) {
			// Stored as name=value strings, the same form initCookieStore splits back apart; in a
			// set, identical pairs are kept once.
			cookieSet.add(cookie.getName() + "=" + cookie.getValue());
		}
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		sharedPreferences.edit().putStringSet("cookieList",cookieSet).commit();		
    }
	
	public String getUserId_2() {
		return user.getUserId();
		
	}

	public boolean isLogin() {
		// A user counts as logged in whenever an id is held, whether restored at start or set by
		// saveUser.
		return (user.getUserId() != null );
	}
	
	public String getRole() {
		return user.getRole();
	}
	public String getCurrentRole() {
		return user.getCurrentRole();
	}
	
	public String getcertification() {
		return user.getcertification();
	}
	public String getMobilePhone() {
		return user.getMobilePhone();
		
	}
	
	public void setCurrentRole(String currentRole) {
		user.setCurrentRole(currentRole);
		setSpString("currentRole",currentRole);
	}
	
	/**
	 * Current role is reset to the account role on each login. A push id is stored only when it is
	 * non-empty, so an empty one keeps the previous value.
	 */
	public void saveUser(User pUser) {	
		user.setUserId(Integer.toString(pUser.getId()));
		user.setRole(pUser.getRole());
		user.setCurrentRole(pUser.getRole());
		if ( pUser.getPushId() != null && !"".equals(pUser.getPushId())){
			user.setPushId(pUser.getPushId());
			setSpString("pushId",user.getPushId());
		}	
		setSpString("userId",user.getUserId());
		setSpString("role",user.getRole());
		setSpString("currentRole",user.getCurrentRole());
		// Mobile phone and payKey are written from the session as it stands, since this method
		// does not copy them from pUser.
		setSpString("mobilephone", user.getMobilePhone());
		setSpString("payKey", user.getPakKey());
	}
	/**
	 * The current role falls back to Config.ROLE_NORMAL rather than null. The pushId and
	 * mobilephone keys are not removed.
	 */
	public void clearUser() {
		user.setUserId(null);
		user.setRole(null);
		user.setCurrentRole(Config.ROLE_NORMAL);
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		sharedPreferences.edit().remove("userId").commit();
		sharedPreferences.edit().remove("role").commit();
		sharedPreferences.edit().remove("currentRole").commit();
		sharedPreferences.edit().remove("cookieList").commit();
		sharedPreferences.edit().remove("cityName").commit();
		sharedPreferences.edit().remove("showOrderInfo").commit();
		sharedPreferences.edit().remove("historyList").commit();
		sharedPreferences.edit().remove("payKey").commit();
	}

	public String getCityName() {
		return user.getCityName();
	}

	/**
	 * The city goes into both the session and preferences, but onCreate restores it only when a
	 * user id is saved.
	 */
	public void setCityName(String cityName) {
		user.setCityName(cityName);
		setSpString("cityName",cityName);
	}

	public boolean isShowOrderInfo() {
		return user.isShowOrderInfo();
	}


	public String getPushId() {
		return user.getPushId();
	}


	public void setPushId(String pushId) {
		user.setPushId(pushId);
		setSpString("pushId",pushId);
	}



	public List<SearchHistory> getHistoryList() {
		return user.getHistoryList();
	}	
	public void setHistoryList(List<SearchHistory> historyList) {
		user.setHistoryList(historyList);
		
		Gson gson = new Gson();
		// The whole list is stored as one JSON string under historyList, the same key onCreate
		// parses at start.
		this.setSpString("historyList", gson.toJson(historyList));	
	}	
	
	public void addRefresh(String refreshType) {
		// Duplicate tags are ignored, so marking a tag twice still gives only one true result.
		if (!refreshList.contains(refreshType)) {
			refreshList.add(refreshType);
		}
	}
	/**
	 * Returns true at most once per addRefresh, because a found tag is removed before returning.
	 */
	public boolean  isNeedRefresh(String refreshType) {
		if (refreshList.contains(refreshType)) {
			refreshList.remove(refreshType);
			return true;
		} else {
			return false;
		}
	}
	

	public static SysApplication getInstance() {  
	        return instance;  
	    }  
	
	public void setSpString(String key,String value) {
		
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		
		// commit writes synchronously; each call opens its own editor.
		sharedPreferences.edit().putString(key,value).commit();
	}
	public String getSpString(String key,String def) {
		SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, def);
		
	}
	/**
	 * This flag is kept only in memory and is not written to preferences.
	 */
	public void setMessage(boolean haveMessage) {
		user.setReciveMessage(haveMessage);
	}
	public boolean getMessage() {
		return user.isReciveMessage();
		
	}
	
}
