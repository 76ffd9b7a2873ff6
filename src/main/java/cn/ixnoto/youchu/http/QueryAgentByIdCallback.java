/*
 * Turns an xUtils string reply into a ResponseEntity of ShopAgentModel through Gson and passes it
 * on to RestResult; network errors and decoding exceptions are reported as text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShopAgentModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class QueryAgentByIdCallback extends RequestCallBack<String> {

    private final RestResult callback;

    QueryAgentByIdCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // arg1 is the message; the exception arg0 is not forwarded.
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            ResponseEntity<ShopAgentModel> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<ShopAgentModel>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            // Reached by malformed JSON and by any exception from callback.onSuccess, so onFailure
            // may follow onSuccess.
            callback.onFailure(e.toString());
        }

    }
}
