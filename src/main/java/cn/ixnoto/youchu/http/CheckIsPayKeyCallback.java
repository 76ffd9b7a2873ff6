/*
 * Reads the reply body as a ResponseEntity with String data and delivers it to the RestResult;
 * when the request itself fails, the message from xUtils goes to onFailure untouched.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class CheckIsPayKeyCallback extends RequestCallBack<String> {

    private final RestResult callback;

    CheckIsPayKeyCallback(RestResult callback) {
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
            ResponseEntity<String> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
