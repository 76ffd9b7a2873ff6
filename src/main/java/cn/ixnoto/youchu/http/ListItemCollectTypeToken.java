/*
 * Named subclass fixing ResponseEntity<List<CollectionModel>> as Gson's target, so the element
 * type survives erasure.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.CollectionModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ListItemCollectTypeToken extends
		TypeToken<ResponseEntity<List<CollectionModel>>> {
}
