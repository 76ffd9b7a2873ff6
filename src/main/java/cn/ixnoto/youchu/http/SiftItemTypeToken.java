/*
 * Supplies ResponseEntity<ProductBoxModel> as a runtime Type for SiftItemCallback.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ProductBoxModel;

import com.google.gson.reflect.TypeToken;

class SiftItemTypeToken extends TypeToken<ResponseEntity<ProductBoxModel>> {

}
