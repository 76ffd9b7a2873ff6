/*
 * Named Gson token for ResponseEntity<OderModel>, keeping the generic argument at runtime.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OderModel;

import com.google.gson.reflect.TypeToken;

class OrderItemTypeToken extends TypeToken<ResponseEntity<OderModel>>{}
