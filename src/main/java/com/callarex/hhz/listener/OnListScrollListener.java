/*
 * No defaults here, so every implementer must handle both signals.
 */
package com.callarex.hhz.listener;

/** Told when a list leaves its top by scrolling down, and when it is back at the top. */
public interface OnListScrollListener {
    void onScrolledDown();

    void onScrolledToTop();
}
