/*
 * An empty public class with no fields, constructors or methods.
 */
package cn.ixnoto.youchu.alipay;

public class Content {

}
