/*
 * Supplies ResponseEntity<String> to Gson as a full parameterized type.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class GetItemCollectTypeToken extends TypeToken<ResponseEntity<String>> {
}
