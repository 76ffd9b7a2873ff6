/*
 * Links an xUtils request to a RestResult; the reply body is parsed in full before onSuccess is
 * called, and HTTP or parse errors reach onFailure as strings.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AreaModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Parses the reply as a ResponseEntity holding a list of AreaModel for callback.
 */
class GetAreaQueryCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetAreaQueryCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // Without the anonymous TypeToken subclass Gson would not know the list elements are
            // AreaModel and would fill it with generic maps.
            ResponseEntity<List<AreaModel>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<AreaModel>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
