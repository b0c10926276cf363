/*
 * Callback that receives a scroll view's new x and y offsets along with its previous ones.
 */
package com.dortero.menudeldiaapp.utils;

public interface EndlessScrollListener {
	
	void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy);
	
}
