/*
 * Deserializes a reply body into a ResponseEntity carrying a list of Push entries and passes it to
 * RestResult.onSuccess. HTTP failures forward their message unchanged, and a parse exception is
 * reported through onFailure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.Push;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class PushListCallback extends RequestCallBack<String> {

    private final RestResult callback;

    PushListCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error,
                          String msg) {
        callback.onFailure(msg);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            // Without the TypeToken, erasure would leave Gson unable to know that the list holds
            // Push objects.
            ResponseEntity<List<Push>> response = gson.fromJson(responseInfo.result,
                    new PushListCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
