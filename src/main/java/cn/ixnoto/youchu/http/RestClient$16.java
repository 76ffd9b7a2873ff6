package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShouhuoModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Parses the reply as a ResponseEntity holding a single ShouhuoModel and hands it to val$callback.
 */
class RestClient$16 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$16(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            // A null reply body makes Gson return null, and that null entity is passed to
            // onSuccess as is.
            ResponseEntity<ShouhuoModel> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<ShouhuoModel>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            this.val$callback.onFailure(e.toString());
        }
    }
}
