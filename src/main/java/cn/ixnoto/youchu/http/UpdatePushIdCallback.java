/*
 * Converts the reply into a ResponseEntity through UpdatePushIdTypeToken and passes it to the
 * RestResult held in the final field. Request errors pass the library's message; parse failures
 * pass exception text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UpdatePushIdCallback extends RequestCallBack<String> {

    private final RestResult callback;

    UpdatePushIdCallback(RestResult callback) {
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
            // UpdatePushIdTypeToken decides what Gson builds; the assignment to
            // ResponseEntity<String> trusts that its type matches.
            ResponseEntity<String> response = gson.fromJson(responseInfo.result,
                    new UpdatePushIdTypeToken().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
