/*
 * Parses the reply body into a ResponseEntity holding a ReviewsModel list and reports it to
 * RestResult; network failures and parse exceptions both become string failures.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ReviewsModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ListItemReviewCallback extends RequestCallBack<String> {
	private final RestResult callback;

	ListItemReviewCallback(final RestResult callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(final HttpException error, final String msg) {
		// Only the message is forwarded.
		this.callback.onFailure(msg);
	}

	@Override
	public void onSuccess(final ResponseInfo<String> responseInfo) {
		try {
			final Gson gson = new Gson();
			// Without ListItemReviewTypeToken, Gson would not know the list holds ReviewsModel and
			// would build generic maps.
			final ResponseEntity<List<ReviewsModel>> response = gson.fromJson(
					responseInfo.result,
					new ListItemReviewTypeToken().getType());
			this.callback.onSuccess(response);
		} catch (Exception e) {
			this.callback.onFailure(e.toString());
		}
	}

}
