/*
 * TypeToken subclass preserving ResponseEntity<UserCenterModel> past erasure so Gson can
 * deserialize it.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.UserCenterModel;

import com.google.gson.reflect.TypeToken;

class UserCenterCallbackType extends TypeToken<ResponseEntity<UserCenterModel>> {
}
