package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CategoryMd;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of CategoryMd for val$callback.
 */
class RestClient$12 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$12(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            // Without the TypeToken subclass, erasure would leave Gson building maps instead of
            // CategoryMd items.
            ResponseEntity<List<CategoryMd>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<CategoryMd>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            this.val$callback.onFailure(e.toString());
        }
    }
}
