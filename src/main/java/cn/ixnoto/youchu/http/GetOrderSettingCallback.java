/*
 * Bridges an xUtils request and a RestResult so the RestResult receives the typed entity or a
 * failure string; an HTTP error passes the library message, bad JSON the exception text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShouhuoModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Parses the reply as a ResponseEntity holding a single ShouhuoModel and hands it to callback.
 */
class GetOrderSettingCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetOrderSettingCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken preserves ShouhuoModel so Gson fills its quote time and time
            // type lists with typed elements.
            ResponseEntity<ShouhuoModel> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<ShouhuoModel>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
