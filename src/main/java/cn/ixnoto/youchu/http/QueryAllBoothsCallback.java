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
 * Parses the reply as a ResponseEntity holding a list of ItemDetailsModel for callback.
 */
class QueryAllBoothsCallback extends RequestCallBack<String> {
    private final RestResult callback;

    QueryAllBoothsCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            ResponseEntity<List<ItemDetailsModel>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<ItemDetailsModel>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            // Parse errors and anything thrown inside callback.onSuccess both end up here, so
            // onFailure can follow onSuccess.
            this.callback.onFailure(e.toString());
        }
    }
}
