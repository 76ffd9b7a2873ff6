package cn.ixnoto.youchu.utils;

import java.util.Locale;

public class NumberUtil {

	/**
	 * Two decimals, no grouping and a '.' whatever the locale, since callers parse it back:
	 * 12.5 gives "12.50", 8 gives "8.00".
	 */
	public static String getFloatString(double value) {
		return String.format(Locale.US, "%.2f", value);
	}
}
