/*
 * Declares one private field of type R.string and no methods.
 */
package cn.ixnoto.youchu.entity.model;

import cn.ixnoto.youchu.R;

public class Spingbao {
    private R.string cid;
}
