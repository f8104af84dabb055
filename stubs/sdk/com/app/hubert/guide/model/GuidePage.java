package com.app.hubert.guide.model;

import android.view.View;
import android.view.animation.Animation;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the NewbieGuide library: one page of a guide (highlighted views, colour, animations). */
public class GuidePage {

    /**
     * Adding the same view again replaces its options here, so it stays one highlight. The library
     * keeps its highlights in a list, where each addition is its own highlight.
     */
    private final Map<View, HighlightOptions> highlights = new LinkedHashMap<>();
    private int backgroundColor = 0x80000000;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLightWithOptions(View view, HighlightOptions options) {
        highlights.put(view, options);
        return this;
    }

    public GuidePage setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public GuidePage setEnterAnimation(Animation animation) {
        enterAnimation = animation;
        return this;
    }

    public GuidePage setExitAnimation(Animation animation) {
        exitAnimation = animation;
        return this;
    }

    /** Whether a touch anywhere on the page dismisses it. */
    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public Map<View, HighlightOptions> getHighlights() {
        return highlights;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
