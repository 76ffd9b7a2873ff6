/*
 * Holds ResponseEntity<List<UcookbFinanceRecord>> as a runtime type so Gson can rebuild the nested
 * generics.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.UcookbFinanceRecord;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FinanceRecordListTypeToken extends TypeToken<ResponseEntity<List<UcookbFinanceRecord>>> {
}
