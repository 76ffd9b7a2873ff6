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
 * Does the same parsing as GetAddressCallback, a ResponseEntity holding a list of TimeType for
 * callback.
 */
class GetAddSaveCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetAddSaveCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            ResponseEntity<List<TimeType>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<TimeType>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            // Parse errors and exceptions from callback.onSuccess both reach onFailure as a
            // string.
            this.callback.onFailure(e.toString());
        }
    }
}
