/*
 * A final class with no members, so it holds no keys or behaviour.
 */
package cn.ixnoto.youchu.alipay;

public final class Keys {
}
