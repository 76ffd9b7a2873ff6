package cn.ixnoto.youchu.sousuokuang;

import java.util.regex.Pattern;

public class Utils {

	/**
	 * Removes from str every match of regEx, e.g. the characters of a class like "[%#$]".
	 */
	public static String stringFilter(String str, String regEx) {
		return Pattern.compile(regEx).matcher(str).replaceAll("");
	}
}
