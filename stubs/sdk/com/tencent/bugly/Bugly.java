package com.tencent.bugly;

import android.content.Context;

/** Stand-in for the Bugly SDK: init reports nothing anywhere; it records that it ran and with which app id. */
public final class Bugly {

    /** The app id of the last init call; null until init runs. */
    public static String initAppId;

    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
        initAppId = appId;
    }
}
