/*
 * Named subclass fixing ResponseEntity<AgencyQuoteModel> as Gson's target type, generic argument
 * included.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.AgencyQuoteModel;

import com.google.gson.reflect.TypeToken;

class OrderByOidTypeToken extends TypeToken<ResponseEntity<AgencyQuoteModel>>{}
