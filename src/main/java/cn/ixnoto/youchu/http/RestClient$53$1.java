package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the String type argument available to Gson at runtime.
 */
class RestClient$53$1 extends TypeToken<ResponseEntity<String>> {
}
