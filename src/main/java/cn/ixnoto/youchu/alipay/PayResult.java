package cn.ixnoto.youchu.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of PayTask.pay, "resultStatus={9000};memo={...};result={...}", split into its
 * parts. A part that is missing, or a null answer, leaves its getter null.
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * The text between the braces of key={...}. The key must match whole ("result" does not
	 * match "resultStatus"), and the value ends at the first "}" followed by ";" or the end,
	 * so a ";" inside the value is kept.
	 */
	private static String getValue(String rawResult, String key) {
		Matcher m = Pattern.compile("(?:^|;)" + key + "=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL)
				.matcher(rawResult);
		return m.find() ? m.group(1) : null;
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
