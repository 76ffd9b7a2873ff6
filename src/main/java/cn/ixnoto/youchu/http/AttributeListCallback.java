/*
 * Parses a raw HTTP reply body with Gson into a ResponseEntity holding a list of AttributeModel
 * and passes it to the wrapped RestResult. Transport errors forward only their message, and a body
 * that fails to parse is reported through the same onFailure path.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AttributeModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class AttributeListCallback extends RequestCallBack<String> {
    private final RestResult callback;

    AttributeListCallback(RestResult callback) {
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
            // The TypeToken subclass keeps the element type, so Gson builds AttributeModel objects
            // instead of generic maps.
            ResponseEntity<List<AttributeModel>> response = gson.fromJson(responseInfo.result,
                    new AttributeListCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
