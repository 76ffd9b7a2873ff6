/*
 * Captures ResponseEntity<StoresOffer> as a runtime Type for StoresOfferCallback.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.StoresOffer;

import com.google.gson.reflect.TypeToken;

class StoresOfferTypeToken extends TypeToken<ResponseEntity<StoresOffer>>{}
