/*
 * Converts the reply to ResponseEntity<List<ItemMinModel>> and passes it to the RestResult stored
 * at construction. Failure text comes from the library on network errors and from the exception on
 * parse errors.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemMinModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class QueryWholesaleItemsCallback extends RequestCallBack<String> {
	
	private final RestResult callback;
	
	QueryWholesaleItemsCallback(RestResult cb){
		callback = cb;
	}
	
	@Override
	public void onFailure(HttpException arg0, String arg1) {
		callback.onFailure(arg1);	
	}

	@Override
	public void onSuccess(ResponseInfo<String> arg0) {
		try{
			Gson gson = new Gson();
			// ItemMinListTypeToken decides what Gson actually builds; the declared variable type
			// only constrains how the result is assigned.
			ResponseEntity<List<ItemMinModel>> res = gson.fromJson(arg0.result, new ItemMinListTypeToken().getType());
			callback.onSuccess(res);
		}catch(Exception ex){
			callback.onFailure(ex.toString());
		}
		
	}

}
