/*
 * Puts the static TTAdSdk.getAdManager() call behind one static method, so callers get the ad
 * SDK's manager from a single place.
 */
package com.callarex.hhz.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Access to the Bytedance ad SDK's manager: ad loaders (createAdNative) and the download
 * controller AppDownloadService drives.
 */
public class AdSdkManager {

    public static TTAdManager getInstance(Context context) {
        return TTAdSdk.getAdManager();
    }
}
