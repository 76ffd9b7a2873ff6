package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reads the reply's payload as a String. A JSON object or array in that place fails to parse and
 * goes to onFailure.
 */
class RestClient$21 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$21(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            ResponseEntity<String> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<String>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            this.val$callback.onFailure(e.toString());
        }
    }
}
