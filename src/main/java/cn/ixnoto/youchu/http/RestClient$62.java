package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Decodes the body as ResponseEntity<String>; the HttpException is never passed to the callback.
 */
class RestClient$62 extends RequestCallBack<String> {
	private final RestResult callback;

	RestClient$62(final RestResult callback) {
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
			final ResponseEntity<String> response = gson.fromJson(
					responseInfo.result,
					new RestClient$62$1().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			// Parse errors reach the callback as e.toString(), not as the exception.
			this.callback.onFailure(e.toString());
		}
	}

}
