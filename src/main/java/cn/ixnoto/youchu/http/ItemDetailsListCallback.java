/*
 * Receives the string body of an item-details request and parses it into a ResponseEntity
 * containing a list of ItemDetailsModel. The result goes to RestResult.onSuccess, while transport
 * errors and parse exceptions both end at RestResult.onFailure as text.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class ItemDetailsListCallback extends RequestCallBack<String> {

    private final RestResult callback;

    ItemDetailsListCallback(RestResult callback) {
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
            // Gson needs the captured generic type here, because a plain List class would lose the
            // ItemDetailsModel element type.
            ResponseEntity<List<ItemDetailsModel>> response = gson.fromJson(responseInfo.result,
                    new ItemDetailsListCallbackType().getType());
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
