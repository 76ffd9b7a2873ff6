/*
 * Lets Gson see the full ResponseEntity<String> type at runtime.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class DeleteBoxTypeToken extends TypeToken<ResponseEntity<String>> {
}
