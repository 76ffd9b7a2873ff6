package cn.ixnoto.youchu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixnoto.youchu.MainActivity;
import cn.ixnoto.youchu.R;
import cn.ixnoto.youchu.config.Config;

public class UIHelper {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A progress circle with the message beside it. The caller shows and dismisses it.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.utils_loading_dialog, null);
		((TextView) view.findViewById(R.id.loading_dialog_message)).setText(msg);
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * The top-right menu: each entry goes back to MainActivity, which reads "switchTo" in
	 * onNewIntent and shows that tab (search opens the home tab, then the search screen).
	 */
	public static void showPopMenu(final Activity activity) {
		View view = LayoutInflater.from(activity).inflate(R.layout.utils_pop_menu, null);
		final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// a background lets a touch outside or the back key close it
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		int[] ids = { R.id.pop_menu_home, R.id.pop_menu_find, R.id.pop_menu_message,
				R.id.pop_menu_order, R.id.pop_menu_my, R.id.pop_menu_search };
		String[] switchTo = { Config.SWITCH_DEFAULT, Config.SWITCH_FIND, Config.SWITCH_MESSAGE,
				Config.SWITCH_ORDER, Config.SWITCH_MY, Config.SWITCH_SEARCH };
		for (int i = 0; i < ids.length; i++) {
			final String value = switchTo[i];
			view.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
					Intent intent = new Intent(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("switchTo", value);
					activity.startActivity(intent);
				}
			});
		}
		// below the title bar, at the right edge, under the menu icon
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT,
				Utils.convertDIP2PX(activity, 4), Utils.convertDIP2PX(activity, 48));
	}
}
