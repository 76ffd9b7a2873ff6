/*
 * Named Gson type token for ResponseEntity<String>, preserving its generic argument.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class LogoutTypeToken extends TypeToken<ResponseEntity<String>> {
}
