/* Stand-in for xUtils 2's RequestCallBack: HttpUtils calls it on the main looper. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called before the request is sent. */
	public void onStart() {
	}

	/** Progress hook of the real library; this replacement does not report progress. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	/** A 2xx reply; result is the body decoded as UTF-8. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** A non-2xx reply (code = HTTP status) or no reply at all (code 0). */
	public abstract void onFailure(HttpException error, String msg);
}
