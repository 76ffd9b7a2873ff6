/*
 * Stand-in for the Getui push SDK's PushManager. initialize() makes this install's client id once
 * (kept in the SharedPreferences "getui") and hands it to the app as the SDK does: a broadcast
 * "com.igexin.sdk.action.cn.ixnoto.youchu" to the app's package with int extra "action" =
 * PushConsts.GET_CLIENTID and String extra "clientid". Pushed messages come the same way with
 * "action" = PushConsts.GET_MSG_DATA and byte[] extra "payload"; no push service exists here, so only
 * tests send those.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	public static final String ACTION = "com.igexin.sdk.action.cn.ixnoto.youchu";

	private static final PushManager INSTANCE = new PushManager();

	private PushManager() {
	}

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).apply();
		}
		Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
		intent.putExtra("action", PushConsts.GET_CLIENTID);
		intent.putExtra("clientid", clientId);
		context.sendBroadcast(intent);
	}
}
