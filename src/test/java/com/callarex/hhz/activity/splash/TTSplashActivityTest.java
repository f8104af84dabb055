/*
 * Robolectric tests for TTSplashActivity and its navigation to LoginSelectActivity or
 * MainActivity. With no ad, it navigates once. With TTAdNative.fillNext set, the ad view in
 * splash_container reports a show and a click under source "5", and its first child skips to
 * MainActivity. The last test holds back the SDK's queued answer to check that the activity's own
 * fallback navigates. When the withheld answer runs afterwards, it starts nothing more.
 */
package com.callarex.hhz.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.pribero.ssy.properties.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The Bytedance splash. */
@RunWith(RobolectricTestRunner.class)
public class TTSplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noAdGoesToLoginOnce() {
        Robolectric.buildActivity(TTSplashActivity.class).setup();
        assertEquals(LoginSelectActivity.class.getName(), started());
        idle(1000);
        // A second navigation within 1 s would show up here as a started activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void showAndClickAreReportedAndSkipGoesToMain() {
        new Config(app).setUserName("13800000001");
        // A saved user name and a filled ad: the skip must lead to MainActivity.
        TTAdNative.fillNext = true;
        ViewGroup ad = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(TTSplashActivity.class).setup().get()
                .findViewById(R.id.splash_container)).getChildAt(0);
        ad.performClick();
        Backend.waitUntil(() -> backend.server.adCount("5", "0") == 1 && backend.server.adCount("5", "1") == 1);
        // Clicking the ad sends reports but does not navigate.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The ad view's first child acts as the skip control.
        ad.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void fallbackNavigatesOnceWhenTheSdkAnswersLate() {
        // Only create() runs, so the SDK's answer is still queued and can be taken out before
        // start.
        ActivityController<TTSplashActivity> c = Robolectric.buildActivity(TTSplashActivity.class).create();
        Runnable lateAnswer = null;
        // Walks the main looper's queue through the reflected mMessages and next fields to find
        // the message whose callback class is in the com.bytedance package. All messages of that
        // callback's handler are then removed, so the answer never arrives on time. If none is
        // found, lateAnswer stays null and the run below fails.
        for (Message m = getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = getField(m, "next")) {
            if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("com.bytedance")) {
                lateAnswer = m.getCallback();
                m.getTarget().removeCallbacksAndMessages(null);
                break;
            }
        }
        c.start().resume().visible();
        assertNull(shadowOf(app).getNextStartedActivity());
        // With no answer, the activity's fallback navigates to login within 500 ms.
        idle(500);
        assertEquals(LoginSelectActivity.class.getName(), started());
        // Running the withheld answer now must not navigate a second time.
        lateAnswer.run();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
