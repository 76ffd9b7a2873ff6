/*
 * Decodes the payment reply into a ResponseEntity of String through PaymentTypeToken and reports
 * it, or the error text, to RestResult.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PaymentCallback extends RequestCallBack<String> {
	private final RestResult callback;

	PaymentCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		// The HttpException is dropped; only msg goes on.
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			// A null body yields a null entity, which onSuccess receives as is.
			final ResponseEntity<String> response = gson.fromJson(
					responseInfo.result,
					new PaymentTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
