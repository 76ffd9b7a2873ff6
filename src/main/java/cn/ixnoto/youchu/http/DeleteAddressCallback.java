/*
 * Passes the reply of an xUtils request to a RestResult as a ResponseEntity with String data,
 * parsed by Gson through DeleteAddressTypeToken; a failed request forwards only the message,
 * dropping the HttpException.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class DeleteAddressCallback extends RequestCallBack<String> {

    private final RestResult callback;

    DeleteAddressCallback(RestResult callback) {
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
            ResponseEntity<String> response = gson.fromJson(responseInfo.result,
                    new DeleteAddressTypeToken().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
