/*
 * Converts the reply into ResponseEntity<String> using an inline type token and passes it to the
 * stored RestResult. Methods without @Override still override RequestCallBack's because their
 * signatures match.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SendSMSCallback extends RequestCallBack<String> {
    private final RestResult callback;

    SendSMSCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // The anonymous subclass made by the empty braces is what keeps the String type
            // argument visible to Gson after erasure.
            ResponseEntity<String> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
