/*
 * Robolectric tests for BDSplashActivity, started with a posId extra. With no SplashAd fill, it
 * starts LoginSelectActivity at once and finishes. With SplashAd.fillNext set, the ad is clicked
 * and its show time runs out while the activity is stopped. Navigation then waits until the
 * activity resumes, and one show and one click are reported to the backend.
 */
package com.callarex.hhz.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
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

/** The Baidu splash (coded SDK splash). */
@RunWith(RobolectricTestRunner.class)
public class BDSplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every test launches the splash with this posId extra.
     */
    private final Intent intent = new Intent(app, BDSplashActivity.class).putExtra("posId", "bd-splash-9");

    @Test
    public void noAdGoesToLoginAndFinishes() {
        ActivityController<BDSplashActivity> c = Robolectric.buildActivity(BDSplashActivity.class, intent).setup();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void dismissWhileAwayNavigatesOnReturn() {
        // A saved user name makes MainActivity the destination instead of LoginSelectActivity.
        new Config(app).setUserName("13800000001");
        // Set before setup so that the SplashAd created during setup has an ad to show.
        SplashAd.fillNext = true;
        ActivityController<BDSplashActivity> c = Robolectric.buildActivity(BDSplashActivity.class, intent).setup();
        ((ViewGroup) c.get().findViewById(R.id.adsRl)).getChildAt(0).performClick();
        c.pause().stop();
        // Letting the full show time pass while stopped must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashAd.SHOW_MILLIS));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Only on resume does the pending navigation run.
        c.restart().start().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        // adCount("1", "0") and adCount("1", "1") each reach 1: one show and one click report.
        Backend.waitUntil(() -> backend.server.adCount("1", "0") == 1 && backend.server.adCount("1", "1") == 1);
    }
}
