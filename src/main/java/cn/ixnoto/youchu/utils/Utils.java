/*
 * Pixel helpers that read the context's display metrics.
 */
package cn.ixnoto.youchu.utils;

import android.content.Context;

public class Utils {

	// dp转px
	public static int convertDIP2PX(Context context, int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3dp at density 1.5 gives 5.
		return (int) (dip * scale + 0.5f);
	}

	// 屏幕宽度(px)
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
