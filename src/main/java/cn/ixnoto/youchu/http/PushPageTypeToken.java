/*
 * Named Gson token fixing ResponseEntity<PushPageModel> as the runtime target type.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.PushPageModel;

import com.google.gson.reflect.TypeToken;

class PushPageTypeToken extends TypeToken<ResponseEntity<PushPageModel>>{}
