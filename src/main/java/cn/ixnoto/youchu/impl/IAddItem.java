/*
 * One no-argument callback; what addItem does is up to each implementer.
 */
package cn.ixnoto.youchu.impl;

public interface IAddItem {
	public void addItem();
}
