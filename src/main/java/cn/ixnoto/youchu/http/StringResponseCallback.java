/*
 * Parses a reply into a ResponseEntity whose payload is kept as a String, then passes it to
 * RestResult. HTTP errors forward their message, and a parse exception reaches onFailure as its
 * toString text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StringResponseCallback extends RequestCallBack<String> {

    private final RestResult callback;

    StringResponseCallback(RestResult callback) {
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
            // The TypeToken tells Gson that the ResponseEntity payload should be read as a String,
            // not as a nested model.
            ResponseEntity<String> response
                    = gson.fromJson(responseInfo.result, new StringResponseCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
