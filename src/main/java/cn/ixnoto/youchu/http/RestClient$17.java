package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.TimeType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Does the same parsing as RestClient$15, a ResponseEntity holding a list of TimeType for
 * val$callback.
 */
class RestClient$17 extends RequestCallBack<String> {
    private final RestResult val$callback;

    RestClient$17(RestResult restResult) {
        this.val$callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.val$callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson son = new Gson();
            ResponseEntity<List<TimeType>> entity = (ResponseEntity) son.fromJson(response.result, new TypeToken<ResponseEntity<List<TimeType>>>() {
            }.getType());
            this.val$callback.onSuccess(entity);
        } catch (Exception e) {
            // Parse errors and exceptions from val$callback.onSuccess both reach onFailure as a
            // string.
            this.val$callback.onFailure(e.toString());
        }
    }
}
