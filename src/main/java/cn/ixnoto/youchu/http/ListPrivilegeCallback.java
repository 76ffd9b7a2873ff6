/*
 * Turns an xUtils string reply into a ResponseEntity holding a CouponModel list through Gson and
 * passes it on to RestResult; network errors and decoding exceptions go to onFailure as text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ListPrivilegeCallback extends RequestCallBack<String> {

    private final RestResult callback;

    ListPrivilegeCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // arg1 is the message; arg0, the exception, is dropped.
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass records the generic CouponModel list type, so Gson
            // can build typed elements.
            ResponseEntity<List<CouponModel>> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<List<CouponModel>>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
