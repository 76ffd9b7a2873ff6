/*
 * Parses a store reply into a ResponseEntity wrapping a single StoreModel and hands it to the
 * wrapped RestResult. Transport errors pass only the message on, and any parsing exception is
 * converted to text for onFailure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StoreCallback extends RequestCallBack<String> {

    private final RestResult callback;

    StoreCallback(RestResult callback) {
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
            ResponseEntity<StoreModel> response
                    = gson.fromJson(responseInfo.result, new StoreCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            // The catch covers malformed JSON as well as other runtime errors raised during
            // deserialization.
            callback.onFailure(e.toString());
        }
    }
}
