/*
 * Both callbacks have empty default bodies, so an implementer overrides only the clicks it handles
 * and the others do nothing.
 */
package com.callarex.hhz.listener;

import android.view.View;

/**
 * Clicks in a list: on a row (or a view in it), and on a row's like button. A screen overrides
 * the ones it handles.
 */
public interface OnItemClickListener {
    default void onItemClick(View view, int position) {
    }

    default void onItemZanClick(View view, int position) {
    }
}
