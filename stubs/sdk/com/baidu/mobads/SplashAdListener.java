package com.baidu.mobads;

/** Stand-in for the Baidu ad SDK: what a SplashAd reports. */
public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
