/*
 * One no-argument callback; implementers decide how to react when dataChange is invoked.
 */
package cn.ixnoto.youchu.impl;

public interface IDataChange {
	public void dataChange();
}
