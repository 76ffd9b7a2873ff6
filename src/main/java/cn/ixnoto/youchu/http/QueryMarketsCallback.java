/*
 * Parses the market list reply into ResponseEntity<List<MarketModel>> and reports either that
 * entity or an error string to one RestResult. The callback instance keeps no other state; each
 * reply gets a fresh Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.MarketModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 请求市场列表
 */
class QueryMarketsCallback extends RequestCallBack<String>{

    private final RestResult callback;
    QueryMarketsCallback(RestResult callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(HttpException error, String s) {
        callback.onFailure(s);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            Gson gson = new Gson();
            // Because the catch wraps both the parse and the onSuccess call, an exception thrown
            // by the receiver is also routed to onFailure with its toString text.
            ResponseEntity<List<MarketModel>> result = gson.fromJson(responseInfo.result, new QueryMarketsTypeToken().getType());
            callback.onSuccess(result);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }
    }
}
