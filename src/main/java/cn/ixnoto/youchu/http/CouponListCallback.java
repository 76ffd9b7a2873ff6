/*
 * Bridges an xUtils string response to a RestResult that expects a coupon list. onSuccess parses
 * the body with Gson into ResponseEntity<List<CouponModel>> and forwards it, while onFailure
 * passes on only the error message.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class CouponListCallback extends RequestCallBack<String> {
		
	private final RestResult callback;
		
	CouponListCallback(RestResult cb){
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
				ResponseEntity<List<CouponModel>> res = gson.fromJson(arg0.result, new CouponListTypeToken().getType());
				callback.onSuccess(res);
			}catch(Exception ex){
				// This also catches exceptions thrown by the consumer's own onSuccess and reports
				// them as failures carrying the exception text.
				callback.onFailure(ex.toString());
			}
			
		}

}
