/*
 * Records ResponseEntity<String> as a runtime Type for Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class StringResponseCallbackType extends TypeToken<ResponseEntity<String>> {
}
