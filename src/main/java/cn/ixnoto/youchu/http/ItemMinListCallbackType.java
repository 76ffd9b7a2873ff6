/*
 * Keeps the generic type ResponseEntity<List<ItemMinModel>> available at runtime, so Gson can
 * construct the nested list.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemMinModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemMinListCallbackType extends TypeToken<ResponseEntity<List<ItemMinModel>>> {
}
