/*
 * Gives Gson the runtime type ResponseEntity<NumberModel>, which a plain class literal cannot
 * express.
 */
package cn.ixnoto.youchu.http;

import cn.ixnoto.youchu.entity.ResponseEntity;
import cn.ixnoto.youchu.entity.model.NumberModel;

import com.google.gson.reflect.TypeToken;

class NumberTypeToken extends TypeToken<ResponseEntity<NumberModel>> {
}
