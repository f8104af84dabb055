package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT ad SDK: a splash ad requested on construction. It answers on the main Looper
 * with onNoAD unless a test set fillNext. With an ad it puts a plain ad view into the container,
 * reports onADPresent, onADTick each second from SHOW_MILLIS down, onADClicked when the ad view is
 * clicked, and onADDismissed when the time is up or the skip view is clicked.
 */
public class SplashAD {

    /** Set by a test: the next request gets an ad. Each request uses it up. */
    public static boolean fillNext;
    public static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SplashADListener listener;
    private long left = SHOW_MILLIS;

    /**
     * fetchDelay, the fetch timeout in the GDT SDK, is ignored here; the answer always comes on
     * the next pass of the main Looper.
     */
    public SplashAD(final Activity activity, final ViewGroup container, final View skipContainer, String appId,
                    String posId, final SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        final boolean fill = fillNext;
        fillNext = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onNoAD(new AdError(-1, "no ad"));
                    return;
                }
                View ad = new View(activity);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (skipContainer != null) {
                    skipContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                }
                listener.onADPresent();
                tick();
            }
        });
    }

    private void tick() {
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick();
            }
        }, 1000);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
