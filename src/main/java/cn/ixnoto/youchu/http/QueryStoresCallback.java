/*
 * Decodes a store list into ResponseEntity<List<StoreModel>> and forwards it to the held
 * RestResult, writing both the error message and the parsed entity to standard output along the
 * way. The outcome reaches the receiver before the error print, but after the entity print.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QueryStoresCallback extends RequestCallBack<String> {

    private final RestResult callback;

    QueryStoresCallback(RestResult callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        callback.onFailure(arg1);
        // Printing happens after the receiver has already been notified, so output appears even if
        // onFailure changes state.
        System.out.println("arg>>>>>>>>>>>:"+arg1);
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {

        try {
            Gson gson = new Gson();
            ResponseEntity<List<StoreModel>> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<List<StoreModel>>>() {
            }.getType());
            // String concatenation prints null when Gson returned null, and otherwise relies on
            // ResponseEntity's toString.
            System.out.println("response:"+response);
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
