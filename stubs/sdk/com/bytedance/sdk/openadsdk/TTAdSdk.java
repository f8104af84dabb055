package com.bytedance.sdk.openadsdk;

/** Stand-in for the Bytedance (Pangle) ad SDK: holds the one TTAdManager. */
public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
