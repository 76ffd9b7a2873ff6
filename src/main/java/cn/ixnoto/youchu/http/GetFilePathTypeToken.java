/*
 * Lets Gson build a MyPath inside ResponseEntity rather than a generic map.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.MyPath;
import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

class GetFilePathTypeToken extends TypeToken<ResponseEntity<MyPath>> {
}
