/*
 * Decodes a reply whose data is a map from string keys to string lists and delivers it to the
 * RestResult held in the final field. HTTP errors pass on the library's message, and anything
 * thrown while decoding or delivering reaches onFailure as exception text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;
import java.util.Map;

class QueryCitiesCallback extends RequestCallBack<String> {
	private final RestResult callback;

	QueryCitiesCallback(final RestResult callback) {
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
			// A JSON object whose values are arrays of strings fits this type; any other shape
			// makes Gson throw, which the catch turns into an onFailure call.
			final ResponseEntity<Map<String, List<String>>> response = gson
					.fromJson(
							responseInfo.result,
							new QueryCitiesTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
