/*
 * Adapts an xUtils request to a RestResult that only ever sees the parsed entity or a failure
 * string, never the raw body or the HttpException.
 */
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
 * Parses the reply as a ResponseEntity holding a list of CategoryModel for callback.
 */
class GetCategoryModelCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetCategoryModelCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken keeps List<CategoryModel> at runtime so each array element
            // becomes a CategoryModel.
            ResponseEntity<List<CategoryModel>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<CategoryModel>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
