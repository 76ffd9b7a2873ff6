/*
 * Captures the ResponseEntity<StoreVelocityModel> generic type as a runtime Type for Gson
 * deserialization.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreVelocityModel;

import com.google.gson.reflect.TypeToken;

class StoreVelocityCallbackType extends TypeToken<ResponseEntity<StoreVelocityModel>> {
}
