/*
 * Adapts an xUtils request to a RestResult, which only ever gets the parsed entity or a failure
 * string: the library's message on HTTP errors, the exception text on parse errors.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AdModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of AdModel and hands it to callback.
 */
class GetAdModelCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetAdModelCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken tells Gson the list holds AdModel; without it the elements
            // would come back as Gson's generic maps.
            ResponseEntity<List<AdModel>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<AdModel>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
