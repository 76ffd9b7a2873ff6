/*
 * Bridges an xUtils string request to RestResult by decoding the body into a ResponseEntity of
 * GetUserVerifyModel with Gson; network errors and decoding errors both reach onFailure as plain
 * strings.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.GetUserVerifyModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GetUserVerifyCallback extends RequestCallBack<String> {

    private final RestResult callback;

    GetUserVerifyCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // Forwards only the message; the exception object is not passed on.
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            ResponseEntity<GetUserVerifyModel> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<GetUserVerifyModel>>() {
            }.getType());
            // A null body makes fromJson return null, so callback.onSuccess can receive null.
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
