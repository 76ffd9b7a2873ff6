/*
 * Converts the string reply into a ResponseEntity of OfferDetails with Gson and reports it to
 * RestResult; network failures and parse exceptions both become failure strings.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OfferDetails;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 返回响应为实体
 */
class OfferDetailsCallback extends RequestCallBack<String>{
    private final RestResult callback;
    OfferDetailsCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // Only the message is passed on, not the HttpException.
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            // A null body makes fromJson return null, which is passed to onSuccess unchanged.
            ResponseEntity<OfferDetails> result = gson.fromJson(responseInfo.result, new OfferDetailsTypeToken().getType());
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
