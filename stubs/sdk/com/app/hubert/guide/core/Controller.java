package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NewbieGuide library: a shown guide. Each page is an overlay over the activity's
 * content: its background colour with the highlighted views left clear, each highlight's relative
 * guide layout beside it. A click on a highlight calls its options' click listener; a touch
 * anywhere else, if the page is everywhere-cancelable, goes to the next page or removes the guide.
 */
public class Controller {

    static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private final ViewGroup root;
    private FrameLayout overlay;
    private int page;

    Controller(Builder builder) {
        this.builder = builder;
        this.root = builder.activity.findViewById(android.R.id.content);
    }

    void show() {
        SharedPreferences prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.pages.isEmpty() || !builder.alwaysShow && prefs.getBoolean(builder.label, false)) {
            return;
        }
        prefs.edit().putBoolean(builder.label, true).apply();
        showPage(0);
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    private void showPage(int index) {
        page = index;
        final GuidePage guidePage = builder.pages.get(index);
        final List<Rect> holes = new ArrayList<>();
        overlay = new FrameLayout(builder.activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                canvas.save();
                for (Rect hole : holes) {
                    canvas.clipRect(hole, Region.Op.DIFFERENCE);
                }
                canvas.drawColor(guidePage.getBackgroundColor());
                canvas.restore();
                super.dispatchDraw(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        int[] rootAt = new int[2];
        root.getLocationInWindow(rootAt);
        for (Map.Entry<View, HighlightOptions> highlight : guidePage.getHighlights().entrySet()) {
            View target = highlight.getKey();
            final HighlightOptions options = highlight.getValue();
            int[] at = new int[2];
            target.getLocationInWindow(at);
            Rect rect = new Rect(at[0] - rootAt[0], at[1] - rootAt[1], 0, 0);
            rect.right = rect.left + target.getWidth();
            rect.bottom = rect.top + target.getHeight();
            holes.add(rect);
            View hit = new View(builder.activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(rect.width(), rect.height());
            lp.leftMargin = rect.left;
            lp.topMargin = rect.top;
            overlay.addView(hit, lp);
            if (options != null && options.getOnClickListener() != null) {
                hit.setOnClickListener(options.getOnClickListener());
            }
            if (options != null && options.getRelativeGuide() != null) {
                options.getRelativeGuide().addGuideView(overlay, rect);
            }
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guidePage.isEverywhereCancelable()) {
                    if (page + 1 < builder.pages.size()) {
                        root.removeView(overlay);
                        showPage(page + 1);
                    } else {
                        remove();
                    }
                }
            }
        });
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (guidePage.getEnterAnimation() != null) {
            overlay.startAnimation(guidePage.getEnterAnimation());
        }
    }

    /** Removes the guide (after the page's exit animation, if it has one) and calls onRemoved. */
    public void remove() {
        if (overlay == null) {
            return;
        }
        final View gone = overlay;
        overlay = null;
        Runnable end = new Runnable() {
            @Override
            public void run() {
                root.removeView(gone);
                if (builder.listener != null) {
                    builder.listener.onRemoved(Controller.this);
                }
            }
        };
        Animation exit = builder.pages.get(page).getExitAnimation();
        if (exit == null) {
            end.run();
        } else {
            gone.setOnClickListener(null);
            gone.startAnimation(exit);
            gone.postDelayed(end, exit.getDuration());
        }
    }
}
