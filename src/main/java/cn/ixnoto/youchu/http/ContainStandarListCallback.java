/*
 * Adapts an xUtils string request callback to RestResult by having Gson turn the reply body into a
 * ResponseEntity wrapping a list of ContainStandar. Network errors hand over only their message
 * string and drop the HttpException itself.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ContainStandar;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ContainStandarListCallback extends RequestCallBack<String> {

    private final RestResult callback;

    ContainStandarListCallback(RestResult callback) {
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
            ResponseEntity<List<ContainStandar>> response = gson.fromJson(responseInfo.result,
                    new ContainStandarListCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            // Any exception while parsing, such as malformed JSON, becomes a failure whose text is
            // the exception's class name followed by its message.
            callback.onFailure(e.toString());
        }
    }
}
