package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.MarketBoothModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Parses the reply as a ResponseEntity holding a single MarketBoothModel and hands it to
 * callback.
 */
class QueryMarketBoothCallback extends RequestCallBack<String> {
    private final RestResult callback;

    QueryMarketBoothCallback(RestResult restResult) {
        this.callback = restResult;
    }

    public void onFailure(HttpException arg0, String arg1) {
        this.callback.onFailure(arg1);
    }

    public void onSuccess(ResponseInfo<String> response) {
        try {
            Gson gson = new Gson();
            ResponseEntity<MarketBoothModel> entity = gson.fromJson(response.result, new TypeToken<ResponseEntity<MarketBoothModel>>() {
            }.getType());
            this.callback.onSuccess(entity);
        } catch (Exception e) {
            // This also catches exceptions thrown by callback.onSuccess, which are then
            // reported a second time as a failure.
            this.callback.onFailure(e.toString());
        }
    }
}
