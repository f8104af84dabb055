package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the Baidu feed ad SDK: a feed ad request. makeRequest answers on the main Looper with
 * onNativeFail(NO_AD) unless a test set nextAds, which the next request then loads.
 */
public class BaiduNative {

    /** Set by a test: the ads the next request loads. Each request uses it up. */
    public static List<NativeResponse> nextAds;

    private final BaiduNativeNetworkListener listener;

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode code);
    }

    /**
     * Context and adPlaceId are ignored in this stub, unlike the Baidu SDK, which requests ads for
     * the given ad place.
     */
    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters parameters) {
        final List<NativeResponse> ads = nextAds;
        nextAds = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    listener.onNativeFail(NativeErrorCode.NO_AD);
                } else {
                    listener.onNativeLoad(ads);
                }
            }
        });
    }
}
