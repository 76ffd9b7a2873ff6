/*
 * Subclassing TypeToken keeps the full generic type ResponseEntity<List<AttributeModel>> readable
 * at runtime for Gson.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AttributeModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttributeListCallbackType extends TypeToken<ResponseEntity<List<AttributeModel>>> {
}
