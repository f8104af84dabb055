package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Baidu ad SDK: a splash ad requested on construction. It answers on the main
 * Looper, with onAdFailed (no ad) unless a test set fillNext. With an ad it puts a plain ad view
 * into the parent, reports onAdPresent, onAdClick when that view is clicked, and onAdDismissed
 * after SHOW_MILLIS.
 */
public class SplashAd {

    /** Set by a test: the next request gets an ad. Each request uses it up. */
    public static boolean fillNext;
    public static final long SHOW_MILLIS = 5000;

    /**
     * This stub ignores adPlaceId and canClick, so the ad view is always clickable, unlike the
     * Baidu SDK, where canClick false makes the splash unclickable.
     */
    public SplashAd(final Context context, final ViewGroup parent, final SplashAdListener listener,
                    String adPlaceId, boolean canClick) {
        final boolean fill = fillNext;
        fillNext = false;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onAdFailed("no ad");
                    return;
                }
                View ad = new View(context);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                parent.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
