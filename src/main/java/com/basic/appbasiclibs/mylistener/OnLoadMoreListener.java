package com.basic.appbasiclibs.mylistener;

/**
 * Listener type for adapters that page in more rows.
 */
public interface OnLoadMoreListener {
}
