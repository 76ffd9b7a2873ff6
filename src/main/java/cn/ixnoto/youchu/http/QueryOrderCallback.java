/*
 * Decodes the body into ResponseEntity<List<OrderAddressModel>> and forwards it to the wrapped
 * RestResult, or forwards a message on failure. Network errors carry the library's text; malformed
 * JSON carries the exception's toString.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QueryOrderCallback extends RequestCallBack<String>{

    private final RestResult callback;
    QueryOrderCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            // If the body is null Gson returns null here, so the receiver gets onSuccess with null
            // instead of an onFailure call.
            ResponseEntity<List<OrderAddressModel>> result = gson.fromJson(responseInfo.result, new QueryOrderTypeToken().getType());
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
