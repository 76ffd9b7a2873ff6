/*
 * TypeToken subclass recording ResponseEntity<StoreCertifyModel> so Gson can build the nested
 * payload object.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoreCertifyModel;

import com.google.gson.reflect.TypeToken;

class StoreCertifyCallbackType extends TypeToken<ResponseEntity<StoreCertifyModel>> {
}
