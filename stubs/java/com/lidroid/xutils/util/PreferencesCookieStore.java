/*
 * Stand-in for xUtils 2's PreferencesCookieStore: an org.apache.http CookieStore whose cookies are
 * kept in the SharedPreferences "CookiePrefsFile", one entry per name and domain. Adding an expired
 * cookie removes the one it replaces.
 */
package com.lidroid.xutils.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesCookieStore implements CookieStore {
	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();

	public PreferencesCookieStore(Context context) {
		prefs = context.getSharedPreferences("CookiePrefsFile", Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			try {
				cookies.put(e.getKey(), decode(new JSONObject((String) e.getValue())));
			} catch (JSONException ex) {
				prefs.edit().remove(e.getKey()).apply();
			}
		}
	}

	@Override
	public void addCookie(Cookie cookie) {
		String key = cookie.getName() + "@" + cookie.getDomain();
		if (cookie.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).apply();
		} else {
			cookies.put(key, cookie);
			prefs.edit().putString(key, encode(cookie)).apply();
		}
	}

	@Override
	public List<Cookie> getCookies() {
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public boolean clearExpired(Date date) {
		boolean cleared = false;
		for (Map.Entry<String, Cookie> e : cookies.entrySet()) {
			if (e.getValue().isExpired(date)) {
				cookies.remove(e.getKey());
				prefs.edit().remove(e.getKey()).apply();
				cleared = true;
			}
		}
		return cleared;
	}

	@Override
	public void clear() {
		cookies.clear();
		prefs.edit().clear().apply();
	}

	/**
	 * Only name, value, domain, path and expiry survive a restart here, so a cookie read back
	 * loses its secure flag, version and comment; xUtils' own store serializes those fields as
	 * well.
	 */
	private static String encode(Cookie c) {
		try {
			return new JSONObject().put("name", c.getName()).put("value", c.getValue())
					.put("domain", c.getDomain()).put("path", c.getPath())
					.put("expiry", c.getExpiryDate() == null ? 0 : c.getExpiryDate().getTime())
					.toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static Cookie decode(JSONObject o) throws JSONException {
		BasicClientCookie c = new BasicClientCookie(o.getString("name"), o.optString("value", null));
		c.setDomain(o.optString("domain", null));
		c.setPath(o.optString("path", null));
		long expiry = o.optLong("expiry");
		c.setExpiryDate(expiry == 0 ? null : new Date(expiry));
		return c;
	}
}
