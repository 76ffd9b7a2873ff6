/*
 * Records ResponseEntity<List<ItemDetailsModel>> as a runtime Type, so Gson can deserialize the
 * nested list elements correctly.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemDetailsListCallbackType extends TypeToken<ResponseEntity<List<ItemDetailsModel>>> {
}
