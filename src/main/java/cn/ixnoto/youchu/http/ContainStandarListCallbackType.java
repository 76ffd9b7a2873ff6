/*
 * Anonymous-free TypeToken subclass that preserves ResponseEntity<List<ContainStandar>> past
 * erasure so Gson can build it.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ContainStandar;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContainStandarListCallbackType extends TypeToken<ResponseEntity<List<ContainStandar>>> {
}
