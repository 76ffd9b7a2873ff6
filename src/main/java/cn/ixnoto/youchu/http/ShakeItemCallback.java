/*
 * Decodes the reply into a ResponseEntity holding a single ShakeItem and hands it to the
 * RestResult stored at construction. Network failures pass the library's message; decoding errors
 * pass exception text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShakeItem;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ShakeItemCallback extends RequestCallBack<String> {
	private final RestResult callback;

	ShakeItemCallback(final RestResult callback) {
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
			// The data field must be one JSON object; an array there makes Gson throw, which the
			// catch reports through onFailure.
			final ResponseEntity<ShakeItem> response = gson.fromJson(
					responseInfo.result,
					new ShakeItemTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
