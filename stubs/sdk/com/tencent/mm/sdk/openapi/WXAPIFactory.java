package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Stand-in for the WeChat SDK: makes the IWXAPI handle (nothing is checked). */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI();
    }
}
