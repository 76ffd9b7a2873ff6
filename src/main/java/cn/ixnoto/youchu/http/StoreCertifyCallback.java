/*
 * Turns the string body of a store certification request into a ResponseEntity holding one
 * StoreCertifyModel and forwards it to RestResult. Network errors and parse exceptions both reach
 * onFailure as plain strings.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreCertifyModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class StoreCertifyCallback extends RequestCallBack<String> {

    private final RestResult callback;

    StoreCertifyCallback(RestResult callback) {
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
            // The full generic type comes from StoreCertifyCallbackType, so the payload field is
            // built as a StoreCertifyModel.
            ResponseEntity<StoreCertifyModel> response = gson.fromJson(responseInfo.result,
                    new StoreCertifyCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
