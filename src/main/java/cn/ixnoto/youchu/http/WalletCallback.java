/*
 * Parses the response body into ResponseEntity<Wallet> with Gson and forwards it to the wrapped
 * RestResult. Transport errors pass on just their message.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.Wallet;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class WalletCallback extends RequestCallBack<String> {
	
	private final RestResult callback;
	
	WalletCallback(RestResult cb){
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
			ResponseEntity<Wallet> res = gson.fromJson(arg0.result, new WalletTypeToken().getType());
			callback.onSuccess(res);
		}catch(Exception ex){
			// Parse errors and exceptions raised by the consumer's onSuccess both surface here as
			// exception text.
			callback.onFailure(ex.toString());
		}
		
	}

}
