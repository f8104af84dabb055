package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Bytedance (Pangle) ad SDK: the SDK's entry point, from TTAdSdk.getAdManager(). */
public class TTAdManager {

    private final TTGlobalAppDownloadController downloadController = new TTGlobalAppDownloadController();

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** One controller for the whole app. */
    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return downloadController;
    }
}
