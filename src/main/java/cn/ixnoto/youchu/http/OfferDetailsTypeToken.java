/*
 * Named Gson token fixing ResponseEntity<OfferDetails> as the target type at runtime.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OfferDetails;

import com.google.gson.reflect.TypeToken;

class OfferDetailsTypeToken extends TypeToken<ResponseEntity<OfferDetails>>{}
