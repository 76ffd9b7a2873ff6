/*
 * Stand-in for the Alipay SDK's PayTask: a billing stand-in that never takes money. pay() always
 * answers `answer`, by default the user-cancelled result (resultStatus 6001), i.e. unpaid.
 * `answer` is a hook for tests ONLY: test code may set it (e.g. to a resultStatus={9000} string) to
 * play a paid order; no production code sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public static final String UNPAID = "resultStatus={6001};memo={用户取消};result={}";

	/** For tests only. */
	public static volatile String answer = UNPAID;

	public PayTask(Activity activity) {
	}

	/** Called off the main thread, as the real SDK requires; answers at once. */
	public String pay(String orderInfo) {
		return answer;
	}
}
