/*
 * Holds ResponseEntity<String> as a full generic type for Gson to parse against.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class CancelOrderTypeToken extends TypeToken<ResponseEntity<String>> {
}
