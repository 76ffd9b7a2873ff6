/*
 * Reads the reply body as a ResponseEntity with String data through FileUploadTypeToken and
 * forwards it to the RestResult; transport failures and parse errors both reach its onFailure as
 * plain text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FileUploadCallback extends RequestCallBack<String> {
	private final RestResult callback;

	FileUploadCallback(final RestResult callback) {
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
					new FileUploadTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
