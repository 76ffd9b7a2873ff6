package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemCategoryModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of ItemCategoryModel for val$callback.
 */
class RestClient$11 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$11(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            // A null reply body makes Gson return null, and that null entity reaches onSuccess
            // unchecked.
            ResponseEntity<List<ItemCategoryModel>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<ItemCategoryModel>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            this.val$callback.onFailure(e.toString());
        }
    }
}
