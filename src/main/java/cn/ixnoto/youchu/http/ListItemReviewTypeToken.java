/*
 * Named Gson token for ResponseEntity<List<ReviewsModel>>, preserving the list's element type past
 * erasure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.ReviewsModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListItemReviewTypeToken extends TypeToken<ResponseEntity<List<ReviewsModel>>> {
}
