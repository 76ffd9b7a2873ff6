/*
 * Describes ResponseEntity<PayMethodModel> as a full generic type for Gson to parse a reply
 * against.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.PayMethodModel;

import com.google.gson.reflect.TypeToken;

class GetPayMethodModelTypeToken extends TypeToken<ResponseEntity<PayMethodModel>> {
}
