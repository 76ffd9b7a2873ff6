/*
 * Converts the string body of a request into a ResponseEntity holding a list of ItemMinModel and
 * delivers it to the wrapped RestResult. Failures from the transport keep only their message, and
 * exceptions during parsing are turned into their toString text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemMinModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ItemMinListCallback extends RequestCallBack<String> {

    private final RestResult callback;

    ItemMinListCallback(RestResult callback) {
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
            // The generic type comes from ItemMinListCallbackType, so each list entry is built as
            // an ItemMinModel.
            ResponseEntity<List<ItemMinModel>> response = gson.fromJson(responseInfo.result,
                    new ItemMinListCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
