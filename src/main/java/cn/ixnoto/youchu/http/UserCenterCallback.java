/*
 * Deserializes a user center reply body into a ResponseEntity wrapping one UserCenterModel and
 * sends it to RestResult.onSuccess. Transport failures and any parsing exception are both reported
 * through onFailure as a string.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.UserCenterModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class UserCenterCallback extends RequestCallBack<String> {

    private final RestResult callback;

    UserCenterCallback(RestResult callback) {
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
            ResponseEntity<UserCenterModel> response = gson.fromJson(responseInfo.result,
                    new UserCenterCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            // e.toString() gives the exception class name plus its message, which is all the
            // caller receives.
            callback.onFailure(e.toString());
        }
    }
}
