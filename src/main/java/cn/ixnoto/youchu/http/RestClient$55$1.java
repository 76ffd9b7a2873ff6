package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.MyPath;
import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps the MyPath type argument available to Gson despite erasure.
 */
class RestClient$55$1 extends TypeToken<ResponseEntity<MyPath>> {
}
