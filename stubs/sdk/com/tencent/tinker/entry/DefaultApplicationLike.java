package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Tinker SDK: the ApplicationLike the TinkerApplication host creates and hands its
 * lifecycle to. Subclasses override the lifecycle methods; the base ones do nothing. The patch-load
 * arguments are accepted as the host passes them; no patch is ever loaded here.
 */
public class DefaultApplicationLike {

    private final Application application;

    public DefaultApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                  long applicationStartElapsedTime, long applicationStartMillisTime,
                                  Intent tinkerResultIntent) {
        // Only the Application is kept; Tinker's class also keeps the other arguments, for getters
        // such as getTinkerFlags.
        this.application = application;
    }

    /** The host Application. */
    public Application getApplication() {
        return application;
    }

    /** Called from the host's attachBaseContext. */
    public void onBaseContextAttached(Context base) {
    }

    /** Called from the host's onCreate. */
    public void onCreate() {
    }
}
