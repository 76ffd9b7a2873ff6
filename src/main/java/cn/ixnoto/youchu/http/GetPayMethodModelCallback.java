/*
 * Adapts an xUtils string request callback to RestResult: the library calls onSuccess or
 * onFailure, and each outcome is forwarded to the wrapped RestResult, with a parse failure turned
 * into onFailure text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.PayMethodModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Decodes the body into ResponseEntity<PayMethodModel>; transport errors pass only their message.
 */
class GetPayMethodModelCallback extends RequestCallBack<String> {
	private final RestResult callback;

	GetPayMethodModelCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			// The token subclass carries the PayMethodModel argument to Gson, and a null or empty
			// body gives a null response that still goes to onSuccess.
			final ResponseEntity<PayMethodModel> response = gson.fromJson(
					responseInfo.result,
					new GetPayMethodModelTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			// Malformed JSON and exceptions from callback.onSuccess both end up here.
			this.callback.onFailure(e.toString());
		}
	}

}
