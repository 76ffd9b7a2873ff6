/*
 * Reads the reply body as a ResponseEntity with String data through GetItemCollectTypeToken and
 * gives it to the RestResult; a failed request hands on only the message, not the HttpException.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GetItemCollectCallback extends RequestCallBack<String> {

    private final RestResult callback;

    GetItemCollectCallback(RestResult callback) {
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
                    new GetItemCollectTypeToken().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
