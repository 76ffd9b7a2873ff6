/*
 * Contract that supplies a page count, plus a view and a title for each page position.
 */
package cn.ixnoto.viewpager;

import android.view.View;

public interface IAutoSlideViewPagerAdapter {

	int getPageCount();
	View instantiatePageItem(int position);
	CharSequence getCurrentPageTitle(int position);

}
