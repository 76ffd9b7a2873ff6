/*
 * Carries the generic type ResponseEntity<String> so Gson can parse a JSON reply into it.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class UpdatePushIdTypeToken extends TypeToken<ResponseEntity<String>> {
}
