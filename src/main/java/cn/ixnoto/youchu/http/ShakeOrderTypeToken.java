/*
 * Keeps ResponseEntity<ShakeOrderItem> available at runtime so ShakeOrderCallback can pass it to
 * Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShakeOrderItem;

import com.google.gson.reflect.TypeToken;

class ShakeOrderTypeToken extends TypeToken<ResponseEntity<ShakeOrderItem>> {
}
