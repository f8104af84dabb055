package com.callarex.hhz.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.callarex.hhz.Screenshot;
import com.callarex.hhz.activity.welcome.WelcomeActivity;
import com.callarex.hhz.backend.BackendServer;
import com.pribero.ssy.properties.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The host's part of the start (README): launches the app as Android would, inside Robolectric.
 * Robolectric has already created SampleApplication (the Tinker stand-in drives MyApplication);
 * this points the backend address at the backend stand-in on 127.0.0.1, grants the permissions
 * the manifest asks for (as an install would), starts WelcomeActivity, then follows every activity
 * the app itself starts, printing each and saving a PNG of each screen under target/start/. It taps
 * nothing. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 6;
    private static final long WAIT_MILLIS = 8000;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            new Config(app).setServerIp(server.address());
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
            File dir = new File("target/start");
            dir.mkdirs();
            Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            for (int screen = 1; activity != null && screen <= MAX_SCREENS; screen++) {
                System.out.println("START: " + activity.getClass().getName());
                Intent next = waitForNextActivity(app);
                Screenshot.save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
                activity = next == null ? null : Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper in real time until the app starts another activity, or the wait ends. */
    private static Intent waitForNextActivity(Application app) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                System.out.println("START (outside the app): " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }
}
