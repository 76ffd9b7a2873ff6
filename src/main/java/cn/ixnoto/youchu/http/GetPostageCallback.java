/*
 * Adapts an xUtils request to a RestResult: the reply body becomes a ResponseEntity with String
 * data through Gson, and a transport failure passes on only its message.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GetPostageCallback extends RequestCallBack<String> {

    private final RestResult callback;

    GetPostageCallback(RestResult callback) {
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
            // The anonymous TypeToken subclass keeps the String type argument that erasure would
            // otherwise remove.
            ResponseEntity<String> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
