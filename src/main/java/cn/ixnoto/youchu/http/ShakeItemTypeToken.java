/*
 * Captures ResponseEntity<ShakeItem> as a runtime Type for ShakeItemCallback.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ShakeItem;

import com.google.gson.reflect.TypeToken;

class ShakeItemTypeToken extends TypeToken<ResponseEntity<ShakeItem>> {
}
