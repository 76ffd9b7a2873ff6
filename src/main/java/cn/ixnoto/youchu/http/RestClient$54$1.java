package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

/**
 * Captures ResponseEntity<String> so the type argument survives erasure for Gson.
 */
class RestClient$54$1 extends TypeToken<ResponseEntity<String>> {
}
