/*
 * Subclassing TypeToken keeps ResponseEntity<List<CouponModel>> available to Gson at runtime
 * despite erasure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CouponModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CouponListTypeToken extends TypeToken<ResponseEntity<List<CouponModel>>> {
}
