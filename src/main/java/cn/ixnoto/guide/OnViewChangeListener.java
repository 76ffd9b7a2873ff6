/*
 * Callback contract with one method that receives an int view value when a view change is
 * reported.
 */
package cn.ixnoto.guide;

public interface OnViewChangeListener {

    public void OnViewChange(int view);
}
