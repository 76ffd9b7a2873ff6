package cn.ixnoto.youchu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.ixnoto.youchu.config.Config;
import cn.ixnoto.youchu.utils.DSLTHIntaface;

import com.igexin.sdk.PushConsts;

/**
 * Receives the Getui push broadcasts. The client id is stored as the push id sent to the server
 * at login; a message lights the red dot of the message tab and makes its list reload.
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int action = intent.getIntExtra("action", 0);
		if (action == PushConsts.GET_CLIENTID) {
			SysApplication.getInstance().setPushId(intent.getStringExtra("clientid"));
		} else if (action == PushConsts.GET_MSG_DATA) {
			SysApplication.getInstance().setMessage(true);
			SysApplication.getInstance().addRefresh(Config.REFRESH_MESSAGE);
			// a home screen that is up shows the dot now, not only at its next onStart
			if (DSLTHIntaface.getmLoginClick() instanceof MainActivity) {
				((MainActivity) DSLTHIntaface.getmLoginClick()).refreshDot();
			}
		}
	}

}
