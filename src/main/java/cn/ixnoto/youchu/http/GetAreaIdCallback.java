/*
 * Parses the reply body into a ResponseEntity holding one CreificationAddressModel and delivers it
 * to the RestResult; when the request fails, only the message from xUtils is passed on.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CreificationAddressModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GetAreaIdCallback extends RequestCallBack<String> {

    private final RestResult callback;

    GetAreaIdCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onFailure(arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            // The anonymous TypeToken lets Gson map the nested object onto
            // CreificationAddressModel instead of a generic map.
            ResponseEntity<CreificationAddressModel> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<CreificationAddressModel>>() {
            }.getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
