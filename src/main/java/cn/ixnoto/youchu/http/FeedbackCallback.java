/*
 * Maps an xUtils string request onto a RestResult: a successful reply is parsed into a
 * ResponseEntity with String data, a failed one passes its message along unchanged.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FeedbackCallback extends RequestCallBack<String> {

    private final RestResult callback;

    FeedbackCallback(RestResult callback) {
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
            // The anonymous TypeToken keeps the type argument String, which Gson cannot see from
            // ResponseEntity alone.
            ResponseEntity<String> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
