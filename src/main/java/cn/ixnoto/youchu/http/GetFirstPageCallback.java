/*
 * Connects an xUtils request to a RestResult: on success the RestResult gets the parsed entity, on
 * an HTTP error the library's message, on bad JSON the exception text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.FirstPage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Parses the reply as a ResponseEntity holding a single FirstPage and hands it to callback.
 */
class GetFirstPageCallback extends RequestCallBack<String> {
    private final RestResult callback;

    GetFirstPageCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass preserves the FirstPage type argument, so Gson
            // builds a FirstPage rather than a generic map.
            ResponseEntity<FirstPage> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<FirstPage>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            this.callback.onFailure(e.toString());
        }
    }
}
