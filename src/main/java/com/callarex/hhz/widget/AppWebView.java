/*
 * Adds nothing to WebView: the three constructors pass straight through, and layout inflation uses
 * the two-argument one, so that constructor must stay.
 */
package com.callarex.hhz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The article page's WebView, placed in layouts by this class name. */
public class AppWebView extends WebView {

    public AppWebView(Context context) {
        super(context);
    }

    public AppWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
