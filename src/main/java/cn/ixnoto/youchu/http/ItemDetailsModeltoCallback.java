/*
 * Parses a reply body into a ResponseEntity wrapping one ItemDetailsModelto object, not a list,
 * and forwards it to RestResult. Both HTTP errors and parse exceptions become a string passed to
 * onFailure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModelto;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ItemDetailsModeltoCallback extends RequestCallBack<String> {
	
	private final RestResult callback;

	ItemDetailsModeltoCallback(RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException error,
	                      String msg) {
		callback.onFailure(msg);
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			Gson gson = new Gson();
			// A fresh Gson is made per reply, so callbacks share no parser state.
			ResponseEntity<ItemDetailsModelto> response = gson.fromJson(responseInfo.result,
					new ItemDetailsModeltoCallbackType().getType());
			callback.onSuccess(response);
		} catch (Exception e) {
			callback.onFailure(e.toString());
		}
	}
}
