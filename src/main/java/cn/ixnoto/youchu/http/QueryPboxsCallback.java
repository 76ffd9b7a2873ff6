/*
 * Parses the reply into ResponseEntity<List<ContainStandar>> and hands the result, or an error
 * string, to the RestResult kept from construction. Unlike the sibling callbacks it builds its
 * type token inline instead of using a named subclass.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ContainStandar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QueryPboxsCallback extends RequestCallBack<String> {

    private final RestResult callback;

    QueryPboxsCallback(RestResult callback) {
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
            // The empty braces create an anonymous TypeToken subclass so the full generic type
            // survives erasure; a new anonymous instance is made on every reply.
            ResponseEntity<List<ContainStandar>> response = gson.fromJson(arg0.result, new TypeToken<ResponseEntity<List<ContainStandar>>>() {
            }.getType());
            // Reached only when parsing did not throw; an exception from the receiver itself still
            // falls into the catch below.
            callback.onSuccess(response);
        } catch (Exception e) {
            callback.onFailure(e.toString());
        }

    }
}
