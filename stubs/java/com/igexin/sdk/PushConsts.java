/* Stand-in for the Getui push SDK's PushConsts: the values of the "action" extra (see PushManager). */
package com.igexin.sdk;

public class PushConsts {
	/** A pushed message; its bytes are in the extra "payload". */
	public static final int GET_MSG_DATA = 10001;
	/** The client id; it is in the extra "clientid". */
	public static final int GET_CLIENTID = 10002;
}
