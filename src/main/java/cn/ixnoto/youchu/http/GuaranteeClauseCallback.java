/*
 * Decodes the reply into a ResponseEntity whose payload is a String and passes it to RestResult,
 * turning any parse exception into a failure message.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 返回响应为实体
 */
class GuaranteeClauseCallback extends RequestCallBack<String>{
    private final RestResult callback;
    GuaranteeClauseCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String message) {
        // The HttpException is discarded; only its accompanying message reaches the callback.
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            ResponseEntity<String> result = gson.fromJson(responseInfo.result, new GuaranteeClauseTypeToken().getType());
            callback.onSuccess(result);
        } catch (Exception e) {
            // Exceptions from callback.onSuccess are also caught here, so onFailure may follow an
            // onSuccess call.
            callback.onFailure(e.toString());
        }
    }
}
