package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the SpringView library: the plain footer shown below the content while pulling up. */
public class DefaultFooter extends TextView {

    public DefaultFooter(Context context) {
        super(context);
        setText("上拉加载更多");
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
