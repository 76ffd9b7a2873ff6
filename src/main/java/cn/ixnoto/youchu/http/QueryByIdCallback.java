/*
 * Turns the string body of an xUtils request into a ResponseEntity holding a list of
 * ItemDetailsModel and passes it to the RestResult given at construction. Transport failures
 * forward the library's message unchanged, while parse failures forward the exception's toString
 * text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QueryByIdCallback extends RequestCallBack<String> {

	private final RestResult callback;

	QueryByIdCallback(RestResult callback) {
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
			// The result is built through QueryByIdTypeToken so the list elements become
			// ItemDetailsModel objects rather than generic maps; a null body makes Gson return
			// null, which onSuccess receives as is.
			ResponseEntity<List<ItemDetailsModel>> response = gson.fromJson(responseInfo.result,
					new QueryByIdTypeToken().getType());
			callback.onSuccess(response);
		} catch (Exception e) {
			callback.onFailure(e.toString());
		}
	}
}
