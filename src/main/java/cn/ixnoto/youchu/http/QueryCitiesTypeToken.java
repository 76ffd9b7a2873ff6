/*
 * Holds the nested generic type Map<String, List<String>> inside ResponseEntity so Gson can
 * rebuild it after erasure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class QueryCitiesTypeToken extends
		TypeToken<ResponseEntity<Map<String, List<String>>>> {
}
