package cn.ixnoto.youchu.utils;

/**
 * Holds the screen that switches tabs after a login: MainActivity registers itself in onCreate,
 * and whoever finishes a login reaches it through getmLoginClick().
 */
public class DSLTHIntaface {

	public interface onLoginClick {
		void onLogin(int num);
	}

	private static onLoginClick mLoginClick;

	public static void setmLoginClick(onLoginClick loginClick) {
		mLoginClick = loginClick;
	}

	/**
	 * Null until a screen has registered.
	 */
	public static onLoginClick getmLoginClick() {
		return mLoginClick;
	}
}
