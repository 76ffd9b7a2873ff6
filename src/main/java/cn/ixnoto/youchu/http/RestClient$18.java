package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AreaModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of AreaModel for val$callback.
 */
class RestClient$18 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$18(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            // Without the TypeToken subclass, erasure would make the list items maps rather than
            // AreaModel objects.
            ResponseEntity<List<AreaModel>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<AreaModel>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            this.val$callback.onFailure(e.toString());
        }
    }
}
