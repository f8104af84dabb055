/*
 * Replaces the divider that DividerItemDecoration would take from the theme with the app's
 * divider_line drawable. orientation must be DividerItemDecoration's HORIZONTAL or VERTICAL.
 */
package com.callarex.hhz.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

import com.callarex.hhz.R;

/** Thin grey line between list rows (orientation as in LinearLayoutManager). */
public class MyDividerItemDecoration extends DividerItemDecoration {

    public MyDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line));
    }
}
