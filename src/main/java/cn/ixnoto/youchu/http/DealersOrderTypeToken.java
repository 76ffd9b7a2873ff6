/*
 * Captures ResponseEntity<List<OrderAddressModel>> so Gson builds OrderAddressModel elements, not
 * generic maps.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.OrderAddressModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DealersOrderTypeToken extends TypeToken<ResponseEntity<List<OrderAddressModel>>>{}
