/*
 * Parses the reply body as a ResponseEntity holding a MyPath, typed by GetFilePathTypeToken, and
 * forwards it to the RestResult; transport errors pass their message through.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.MyPath;
import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GetFilePathCallback extends RequestCallBack<String> {
	private final RestResult callback;

	GetFilePathCallback(final RestResult callback) {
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
			final ResponseEntity<MyPath> response = gson.fromJson(
					responseInfo.result,
					new GetFilePathTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
