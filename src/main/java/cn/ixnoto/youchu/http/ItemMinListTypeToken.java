/*
 * Keeps ResponseEntity<List<ItemMinModel>> as a runtime type, letting Gson build ItemMinModel list
 * elements.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemMinModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ItemMinListTypeToken extends TypeToken<ResponseEntity<List<ItemMinModel>>> {
}
