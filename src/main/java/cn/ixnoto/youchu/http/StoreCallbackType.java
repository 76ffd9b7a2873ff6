/*
 * Captures ResponseEntity<StoreModel> as a runtime Type that Gson can deserialize into.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreModel;

import com.google.gson.reflect.TypeToken;

class StoreCallbackType extends TypeToken<ResponseEntity<StoreModel>> {
}
