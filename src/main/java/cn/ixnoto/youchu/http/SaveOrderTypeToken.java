/*
 * Gives Gson the runtime Type ResponseEntity<String> for SaveOrderCallback.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class SaveOrderTypeToken extends TypeToken<ResponseEntity<String>>{}
