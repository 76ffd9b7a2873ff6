/*
 * TypeToken subclass capturing ResponseEntity<List<Push>> so Gson can deserialize the list of Push
 * entries.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.Push;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PushListCallbackType extends TypeToken<ResponseEntity<List<Push>>> {
}
