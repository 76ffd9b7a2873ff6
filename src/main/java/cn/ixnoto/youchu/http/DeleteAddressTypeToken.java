/*
 * Hands Gson the parameterized type ResponseEntity<String>, which erasure would otherwise drop.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class DeleteAddressTypeToken extends TypeToken<ResponseEntity<String>> {
}
