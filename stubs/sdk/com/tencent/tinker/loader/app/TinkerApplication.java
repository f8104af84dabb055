package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Stand-in for the Tinker SDK: the host Application. It loads no patches; it creates the
 * ApplicationLike named in the constructor (by reflection, with the ApplicationLike constructor)
 * when the base context is attached, and forwards the Application lifecycle to it.
 */
public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final boolean tinkerLoadVerifyFlag;
    private final long startElapsedTime = SystemClock.elapsedRealtime();
    private final long startMillisTime = System.currentTimeMillis();
    private DefaultApplicationLike applicationLike;

    /** loaderClassName names the patch loader; there are no patches here, so it is not used. */
    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    /** Without a named ApplicationLike the plain DefaultApplicationLike is used. */
    protected TinkerApplication(int tinkerFlags) {
        this(tinkerFlags, DefaultApplicationLike.class.getName(), null, false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // An empty Intent is passed where Tinker passes the patch load result.
            applicationLike = (DefaultApplicationLike) Class.forName(delegateClassName, false, getClassLoader())
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, startElapsedTime, startMillisTime, new Intent());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("createDelegate failed: " + delegateClassName, e);
        }
        applicationLike.onBaseContextAttached(base);
    }

    /**
     * Only attachBaseContext and onCreate are forwarded; Tinker's host also forwards calls such as
     * onTerminate, onLowMemory and onConfigurationChanged.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        applicationLike.onCreate();
    }
}
