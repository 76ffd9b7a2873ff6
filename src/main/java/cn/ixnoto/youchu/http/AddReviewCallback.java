/*
 * Adapts an xUtils string request to a RestResult: the body becomes a ResponseEntity with String
 * data through Gson, and any transport failure message is passed on unchanged.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class AddReviewCallback extends RequestCallBack<String> {

    private final RestResult callback;

    AddReviewCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the String type argument at runtime; a plain
            // ResponseEntity.class would lose it.
            ResponseEntity<String> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
