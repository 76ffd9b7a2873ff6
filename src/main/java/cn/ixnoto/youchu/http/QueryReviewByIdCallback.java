/*
 * Bridges an xUtils string request to RestResult: a transport failure forwards its message, and a
 * reply body is parsed with Gson and passed on, with parse errors reported as failures.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreVelocityModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Decodes the body as ResponseEntity<StoreVelocityModel> and hands the result to the RestResult
 * callback.
 */
class QueryReviewByIdCallback extends RequestCallBack<String> {
	private final RestResult callback;

	QueryReviewByIdCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		// The HttpException is dropped, so only the message text reaches the caller.
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			// The anonymous TypeToken keeps StoreVelocityModel visible to Gson; an empty body
			// yields null here.
			final ResponseEntity<StoreVelocityModel> response = gson.fromJson(
					responseInfo.result,
					new TypeToken<ResponseEntity<StoreVelocityModel>>() {
					}.getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			// This also catches throws from callback.onSuccess, so onFailure can follow onSuccess.
			this.callback.onFailure(e.toString());
		}
	}

}
