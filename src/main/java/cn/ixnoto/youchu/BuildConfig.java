package cn.ixnoto.youchu;

/** 自动产生的BuildConfig类 */
public final class BuildConfig {
	public final static boolean DEBUG = false;
}
