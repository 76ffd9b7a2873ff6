/*
 * Decodes the refund reply into a ResponseEntity with a String payload via Gson and forwards it to
 * RestResult; transport and parse errors both reach onFailure as text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class OrderRefundCallback extends RequestCallBack<String> {

    private final RestResult callback;

    OrderRefundCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // arg1 carries the message; arg0 is dropped.
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps the String type argument that erasure would strip.
            ResponseEntity<String> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
