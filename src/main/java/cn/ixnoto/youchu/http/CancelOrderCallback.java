/*
 * Bridges an xUtils request to a RestResult: the body is read by Gson as a ResponseEntity with
 * String data, typed by CancelOrderTypeToken, and any error arrives as a string.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CancelOrderCallback extends RequestCallBack<String> {

    private final RestResult callback;

    CancelOrderCallback(RestResult callback) {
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
            ResponseEntity<String> response = gson.fromJson(responseInfo.result,
                    new CancelOrderTypeToken().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
