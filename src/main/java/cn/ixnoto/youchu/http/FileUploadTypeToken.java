/*
 * Carries ResponseEntity<String> as a full generic type for Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class FileUploadTypeToken extends TypeToken<ResponseEntity<String>> {
}
