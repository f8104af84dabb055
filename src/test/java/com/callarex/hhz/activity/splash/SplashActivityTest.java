/*
 * Robolectric tests for SplashActivity as WelcomeActivity opens it with the backend's splash ad.
 * fromWelcome builds the welcome screen, waits for the intent it starts and builds the splash from
 * that intent. The tests then check the picture, the skip button's countdown, navigation at zero
 * or on skip, and a click-through that opens the link in DoWebViewActivity or a browser depending
 * on open_type. They also check the show and click reports the server counts.
 */
package com.callarex.hhz.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.activity.web.DoWebViewActivity;
import com.callarex.hhz.activity.welcome.WelcomeActivity;
import com.pribero.ssy.properties.Config;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The server's splash ad: picture, countdown, skip, click-through, reports. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        // Granted before each test so the welcome screen can go on to the splash without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /** Follows the welcome screen to the splash it opens for the backend's ad. */
    private SplashActivity fromWelcome() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent[] next = new Intent[1];
        // The array holds the result because the lambda can only capture effectively final locals;
        // the wait ends once an activity start is recorded.
        Backend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SplashActivity.class, next[0]).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String started() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsPictureCountsDownAndGoesToLogin() {
        SplashActivity activity = fromWelcome();
        TextView skip = activity.findViewById(R.id.splash_skip_btn);
        // The countdown starts at 5 seconds.
        assertEquals("点击跳过 5", skip.getText().toString());
        Backend.waitUntil(() -> backend.server.adCount("1", "0") == 1
                && ((ImageView) activity.findViewById(R.id.splash_image)).getDrawable() instanceof BitmapDrawable);
        // Nothing starts while the picture is shown.
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(1000);
        assertEquals("点击跳过 4", skip.getText().toString());
        // After 1 s plus 4 s, 5 s in all, the countdown ends and leads to login, since no user
        // name is saved.
        idle(4000);
        assertEquals(LoginSelectActivity.class.getName(), started());
    }

    @Test
    public void clickReportsAndOpensLinkInAppOrBrowser() {
        String link = backend.server.url("/art/1.html");
        fromWelcome().findViewById(R.id.splash_image).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(DoWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("loadUrl"));
        // pushFlag 2 marks the page as opened from outside; DoWebViewActivity then sends the back
        // key to MainActivity or LoginSelectActivity.
        assertEquals(2, web.getIntExtra("pushFlag", 0));
        Backend.waitUntil(() -> backend.server.adCount("1", "1") == 1);
        // open_type "0" in the splash data makes the next click open the link in a browser
        // instead.
        backend.server.data().getAsJsonObject("splash").addProperty("open_type", "0");
        fromWelcome().findViewById(R.id.splash_image).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    @Test
    public void skipGoesToMainWhenLoggedInAndNoAdMeansNoCountdown() {
        new Config(app).setUserName("13800000001");
        fromWelcome().findViewById(R.id.splash_skip_btn).performClick();
        assertEquals(MainActivity.class.getName(), started());
        // A skip cancels the countdown: 6 s later no second start has happened.
        idle(6000);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Without the welcome screen's intent there is no ad. A click does nothing, and the skip
        // button shows no number.
        SplashActivity bare = Robolectric.buildActivity(SplashActivity.class).setup().get();
        bare.findViewById(R.id.splash_image).performClick();
        idle(6000);
        assertEquals("点击跳过", ((TextView) bare.findViewById(R.id.splash_skip_btn)).getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Waits for the first splash's single show report.
        Backend.waitUntil(() -> backend.server.adCount("1", "0") == 1);
    }
}
