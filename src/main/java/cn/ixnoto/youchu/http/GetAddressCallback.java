/*
 * Bridges an xUtils request and a RestResult so that the RestResult receives a typed entity or a
 * message string, never the raw JSON.
 */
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
 * Parses the reply as a ResponseEntity holding a list of TimeType for callback.
 */
class GetAddressCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetAddressCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // Building the TypeToken as an anonymous subclass captures List<TimeType> at runtime,
            // letting Gson create a TimeType for each array element.
            ResponseEntity<List<TimeType>> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<List<TimeType>>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
