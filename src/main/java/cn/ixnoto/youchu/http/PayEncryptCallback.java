/*
 * Parses the reply body into a ResponseEntity with a String payload and hands it to RestResult;
 * network errors and Gson exceptions are reported as failure strings.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class PayEncryptCallback extends RequestCallBack<String> {

    private final RestResult callback;

    PayEncryptCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Only arg1, the message, is forwarded.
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
            // Exceptions from callback.onSuccess are caught here as well, so onFailure can follow
            // onSuccess.
            callback.onFailure(e.toString());
        }

    }
}
