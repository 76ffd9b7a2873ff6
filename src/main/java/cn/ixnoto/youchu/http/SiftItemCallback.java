/*
 * Prints the raw body, parses it into a ResponseEntity holding a ProductBoxModel, and forwards the
 * result to the stored RestResult. Failures from the request or from parsing go to onFailure as
 * text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SiftItemCallback extends RequestCallBack<String> {
	private final RestResult callback;

	SiftItemCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			// The raw body is printed before parsing, so it appears in standard output even when
			// the parse below throws.
			System.out.println(responseInfo.result);
			final Gson gson = new Gson();
			final ResponseEntity<ProductBoxModel> response = gson.fromJson(
					responseInfo.result,
					new SiftItemTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
