/*
 * Carries ResponseEntity<OrderDistanceModel> to Gson, since erasure strips the type argument from
 * the class.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OrderDistanceModel;

import com.google.gson.reflect.TypeToken;

class OrderDistanceTypeToken extends TypeToken<ResponseEntity<OrderDistanceModel>> {
}
