/*
 * Named subclass fixing ResponseEntity<List<ProductBox>> as Gson's target type, so the generic
 * arguments survive erasure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBox;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GetUserProductBoxListTypeToken extends TypeToken<ResponseEntity<List<ProductBox>>> {
}
