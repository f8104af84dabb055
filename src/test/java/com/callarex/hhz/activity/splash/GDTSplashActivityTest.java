/*
 * Robolectric tests for GDTSplashActivity. Without a SplashAD fill, it goes straight to
 * LoginSelectActivity and finishes. With SplashAD.fillNext set, a click on the ad in
 * splash_container sends the show and click reports. A skip pressed while the activity is stopped
 * starts nothing, and navigation to MainActivity comes only after it resumes.
 */
package com.callarex.hhz.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.ViewGroup;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.pribero.ssy.properties.Config;
import com.qq.e.ads.splash.SplashAD;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The GDT splash (default SDK splash). */
@RunWith(RobolectricTestRunner.class)
public class GDTSplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted before each test so setup runs with these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void noAdGoesToLogin() {
        GDTSplashActivity activity = Robolectric.buildActivity(GDTSplashActivity.class).setup().get();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAndClickAreReportedAndNavigationWaitsForDismissAndResume() {
        new Config(app).setUserName("13800000001");
        // Set before setup so that the splash SplashAD created during setup fills.
        SplashAD.fillNext = true;
        ActivityController<GDTSplashActivity> c = Robolectric.buildActivity(GDTSplashActivity.class).setup();
        ((ViewGroup) c.get().findViewById(R.id.splash_container)).getChildAt(0).performClick();
        // Both reports, "0" for the show and "1" for the click, must arrive once each.
        Backend.waitUntil(() -> backend.server.adCount("1", "0") == 1 && backend.server.adCount("1", "1") == 1);
        c.pause().stop();
        // The skip happens while the activity is stopped, so no activity starts yet.
        c.get().findViewById(R.id.skip_view).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        c.restart().start().resume();
        // Resuming runs the navigation the skip deferred.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }
}
