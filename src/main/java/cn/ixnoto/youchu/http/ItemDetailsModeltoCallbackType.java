/*
 * TypeToken subclass describing a ResponseEntity that wraps a single ItemDetailsModelto, for use
 * with Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ItemDetailsModelto;

import com.google.gson.reflect.TypeToken;

class ItemDetailsModeltoCallbackType extends TypeToken<ResponseEntity<ItemDetailsModelto>> {
}
