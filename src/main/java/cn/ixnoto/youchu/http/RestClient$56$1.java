package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShakeOrderItem;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the ShakeOrderItem type argument readable by Gson at runtime.
 */
class RestClient$56$1 extends TypeToken<ResponseEntity<ShakeOrderItem>> {
}
