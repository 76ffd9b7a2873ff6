/*
 * Decodes the logout reply into a ResponseEntity with a String payload and forwards it, or the
 * transport or parse error text, to RestResult.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LogoutCallback extends RequestCallBack<String> {
	private final RestResult callback;

	LogoutCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		// The HttpException itself is dropped; only msg is passed.
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			final ResponseEntity<String> response = gson.fromJson(
					responseInfo.result,
					new LogoutTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			// Exceptions from callback.onSuccess are caught too, so onFailure can follow
			// onSuccess.
			this.callback.onFailure(e.toString());
		}
	}

}
