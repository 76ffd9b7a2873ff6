/*
 * Decodes a string reply into a ResponseEntity holding a CollectionModel list through its own
 * token class and hands the result, or any error text, to RestResult.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CollectionModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ListItemCollectCallback extends RequestCallBack<String> {
	private final RestResult callback;

	ListItemCollectCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		// The HttpException is not passed on, only its message.
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			final ResponseEntity<List<CollectionModel>> response = gson
					.fromJson(
							responseInfo.result,
							new ListItemCollectTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			// Parse failures and exceptions thrown by callback.onSuccess both arrive here as
			// toString text.
			this.callback.onFailure(e.toString());
		}
	}

}
