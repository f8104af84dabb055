package com.app.hubert.guide.model;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the NewbieGuide library: a guide layout placed beside its highlight, on the side
 * gravity names (Gravity.LEFT, TOP, RIGHT or BOTTOM), padding pixels away (negative: overlapping).
 */
public class RelativeGuide {

    private final int layout;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity;
        this.padding = padding;
    }

    /** Inflates the layout into the overlay beside highlight (in the overlay's coordinates). */
    public View addGuideView(FrameLayout overlay, Rect highlight) {
        View view = LayoutInflater.from(overlay.getContext()).inflate(layout, overlay, false);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = highlight.left;
        lp.topMargin = highlight.top;
        switch (gravity) {
            case Gravity.LEFT:
                lp.leftMargin = highlight.left - view.getMeasuredWidth() - padding;
                break;
            case Gravity.RIGHT:
                lp.leftMargin = highlight.right + padding;
                break;
            case Gravity.TOP:
                lp.topMargin = highlight.top - view.getMeasuredHeight() - padding;
                break;
            case Gravity.BOTTOM:
                lp.topMargin = highlight.bottom + padding;
                break;
        }
        overlay.addView(view, lp);
        return view;
    }
}
