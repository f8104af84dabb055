/*
 * Counts started activities: the step from zero to one means foreground, and the step back to zero
 * means background. Android starts the next activity before it stops the previous one, so moving
 * between screens never lets the count reach zero. init always hands out the same shared instance.
 */
package com.callarex.hhz.widget;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app comes to the foreground (first started activity) and goes to
 * the background (last one stopped). Register it as the app's ActivityLifecycleCallbacks.
 */
public class BackgroundAppManager implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    private static BackgroundAppManager instance;
    /**
     * Copy-on-write lets a listener be added while the list is being walked, without a
     * ConcurrentModificationException.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    private int started;

    public static synchronized BackgroundAppManager init(Application application) {
        if (instance == null) instance = new BackgroundAppManager();
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Trace: A starts (0 to 1, foreground), B starts (1 to 2), A stops (2 to 1), B stops (1 to
        // 0, background).
        if (started++ == 0) {
            for (Listener l : listeners) l.onBecameForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The started > 0 guard stops a stop with no matching start from pushing the count below
        // zero.
        if (started > 0 && --started == 0) {
            for (Listener l : listeners) l.onBecameBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
