/*
 * Decodes the reply into a ResponseEntity of AgencyQuoteModel and hands it to RestResult, turning
 * transport errors and Gson exceptions into failure messages.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 返回响应为实体
 */
class OrderByOidCallback extends RequestCallBack<String>{
    private final RestResult callback;
    OrderByOidCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // The error object is dropped; only the message string goes to the callback.
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            ResponseEntity<AgencyQuoteModel> result = gson.fromJson(responseInfo.result, new OrderByOidTypeToken().getType());
            callback.onSuccess(result);
        } catch (Exception e) {
            // Catches both malformed JSON and anything thrown by callback.onSuccess, reporting
            // e.toString().
            callback.onFailure(e.toString());
        }
    }
}
