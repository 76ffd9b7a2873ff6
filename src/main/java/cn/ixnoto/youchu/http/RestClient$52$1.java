package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ReviewsModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing keeps List<ReviewsModel> visible to Gson at runtime.
 */
class RestClient$52$1 extends TypeToken<ResponseEntity<List<ReviewsModel>>> {
}
