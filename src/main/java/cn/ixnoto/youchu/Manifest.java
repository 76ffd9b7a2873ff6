/*
 * Defines one custom permission name as a string constant.
 */
package cn.ixnoto.youchu;

public final class Manifest {

    public static final class permission {
        public static final String youchu = "getui.permission.GetuiService.cn.ixnoto.youchu";
    }
}
