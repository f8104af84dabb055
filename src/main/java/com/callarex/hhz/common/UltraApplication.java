/*
 * Wraps the application context once per application, loads Config, and registers lifecycle
 * callbacks. The callbacks add activities when created or started and remove them when destroyed.
 * AppExit finishes a copy of that list, so callbacks that change the list cannot disturb its loop.
 */
package com.callarex.hhz.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.callarex.hhz.base.MyApplication;
import com.pribero.ssy.properties.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's context for the account and work-order code: its Config, a worker thread for the
 * managers, and AppExit, which finishes the app's open activities (tracked from the first
 * getInstance on).
 */
public class UltraApplication extends ContextWrapper {
    private static UltraApplication instance;
    /**
     * Guarded by its own monitor: the callbacks and AppExit both lock it.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private final Config config;

    private UltraApplication(Context base) {
        super(base);
        config = new Config(base);
        // Only an Application base gets tracking; with any other context, AppExit finds nothing to
        // finish.
        if (base instanceof Application) {
            ((Application) base).registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    /** One per application context (a new one when the application is new). */
    public static synchronized UltraApplication getInstance() {
        Context app = MyApplication.Companion.getAppContext();
        // Compared by identity: a different context object replaces the instance, and the new
        // instance's list starts empty.
        if (instance == null || instance.getBaseContext() != app) {
            instance = new UltraApplication(app);
        }
        return instance;
    }

    public static Context getContext() {
        return MyApplication.Companion.getAppContext();
    }

    public Config getConfig() {
        return config;
    }

    public void runOnOtherThread(Runnable runnable) {
        // Each call starts a new thread; any UI work in the runnable must be posted back to the
        // main thread.
        new Thread(runnable).start();
    }

    /** Finishes every open activity of the app. */
    public void AppExit() {
        List<Activity> open;
        synchronized (activities) {
            // Copied under the lock and finished outside it, so the loop never holds the lock
            // while activities finish and never walks a list the callbacks may change.
            open = new ArrayList<Activity>(activities);
        }
        for (Activity a : open) {
            // Activities that are already finishing are skipped.
            if (!a.isFinishing()) a.finish();
        }
    }

    /** Keeps the list of live activities; onStart also catches one created before tracking began. */
    private class Tracker implements Application.ActivityLifecycleCallbacks {
        private void track(Activity activity) {
            synchronized (activities) {
                // The contains check keeps each activity only once, since both create and start
                // call track.
                if (!activities.contains(activity)) activities.add(activity);
            }
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            track(activity);
        }

        public void onActivityStarted(Activity activity) {
            track(activity);
        }

        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
