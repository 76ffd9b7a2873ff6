/*
 * Delivers an order distance result: Gson turns the raw body into
 * ResponseEntity<OrderDistanceModel> before it reaches the wrapped RestResult. Transport errors
 * and parse exceptions both end at its onFailure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OrderDistanceModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderDistanceCallback extends RequestCallBack<String> {

	private final RestResult callback;

	OrderDistanceCallback(RestResult cb) {
		callback = cb;
	}

	@Override
	public void onFailure(HttpException arg0, String arg1) {
		callback.onFailure(arg1);
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try {
			Gson gson = new Gson();
			// A fresh Gson and a fresh type token are built for each response, so nothing is
			// shared between calls.
			ResponseEntity<OrderDistanceModel> res = gson.fromJson(arg0.result, new OrderDistanceTypeToken().getType());
			callback.onSuccess(res);
		} catch (Exception ex) {
			callback.onFailure(ex.toString());
		}

	}

}
