/*
 * Receives either a typed response envelope or a failure message string.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

public interface RestResult<T> {
	void onSuccess(ResponseEntity<T> obj);

	void onFailure(String strMsg);
}
