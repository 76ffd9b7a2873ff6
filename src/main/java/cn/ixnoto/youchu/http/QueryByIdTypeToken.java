/*
 * Subclassing TypeToken keeps ResponseEntity<List<ItemDetailsModel>> readable at runtime despite
 * erasure, so QueryByIdCallback can hand Gson the full type.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class QueryByIdTypeToken extends TypeToken<ResponseEntity<List<ItemDetailsModel>>> {
}
