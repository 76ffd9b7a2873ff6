package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of ItemDetailsModel for val$callback.
 */
class RestClient$10 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$10(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            ResponseEntity<List<ItemDetailsModel>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<ItemDetailsModel>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            // Parse errors and anything thrown inside val$callback.onSuccess both end up here, so
            // onFailure can follow onSuccess.
            this.val$callback.onFailure(e.toString());
        }
    }
}
