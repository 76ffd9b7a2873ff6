package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CategoryModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of CategoryModel for val$callback.
 */
class RestClient$13 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$13(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            ResponseEntity<List<CategoryModel>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<CategoryModel>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            // Failures are reported as the exception's toString text, which includes its class
            // name, not just its message.
            this.val$callback.onFailure(e.toString());
        }
    }
}
