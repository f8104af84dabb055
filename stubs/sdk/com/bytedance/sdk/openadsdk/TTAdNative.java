package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Bytedance (Pangle) ad SDK: the ad loader TTAdManager.createAdNative makes.
 * loadSplashAd answers on the main Looper with onError (no ad) unless a test set fillNext; then
 * onSplashAdLoad gets a TTSplashAd.
 */
public class TTAdNative {

    /** Set by a test: the next splash request gets an ad. Each request uses it up. */
    public static boolean fillNext;
    /** The slot of the last splash request; null until one is made. */
    public static AdSlot lastSlot;

    private final Context context;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Ignores timeout and never calls onTimeout, unlike the Pangle SDK, which calls onTimeout when
     * a load outruns the timeout.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        lastSlot = adSlot;
        final boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    listener.onSplashAdLoad(new TTSplashAd(context));
                } else {
                    listener.onError(-1, "no ad");
                }
            }
        });
    }
}
