package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK: there is no push service here, so the device token is null until
 * a test sets one with setRegistrationId.
 */
public final class UmengRegistrar {

    private static volatile String registrationId;

    private UmengRegistrar() {
    }

    public static String getRegistrationId(Context context) {
        return registrationId;
    }

    public static void setRegistrationId(String token) {
        registrationId = token;
    }
}
