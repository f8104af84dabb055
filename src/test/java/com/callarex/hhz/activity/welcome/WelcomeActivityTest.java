/*
 * Starts WelcomeActivity under Robolectric and checks which activity it launches after asking the
 * Backend server for the splash ad. Tests shape the answer by editing the splash object in the
 * server data, and grant or withhold permissions through the application shadow. They read the
 * launch with next, which waits for a started intent and consumes it. route combines the build and
 * the read, so one test can try several answers in a row.
 */
package com.callarex.hhz.activity.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.callarex.hhz.Backend;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.activity.splash.BDSplashActivity;
import com.callarex.hhz.activity.splash.GDTSplashActivity;
import com.callarex.hhz.activity.splash.SplashActivity;
import com.callarex.hhz.net.response.SplashAdResponseEntity.DatasBean.ScrBean;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pribero.ssy.properties.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The welcome screen asks for the splash ad and routes by the server's answer. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All six must be granted for the activity to skip its permission request and ask for the ad
     * at once.
     */
    private static final String[] PERMS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE};

    /**
     * The one-element array carries the intent out of the lambda, which may only capture
     * effectively final locals. getNextStartedActivity removes the intent it returns, so each
     * launch is read once.
     */
    private static Intent next(Application app) {
        Intent[] next = new Intent[1];
        Backend.waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private String route() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        return next(app).getComponent().getClassName();
    }

    /**
     * Returns the live object, so edits change the server's next answer.
     */
    private JsonObject splash() {
        return backend.server.data().getAsJsonObject("splash");
    }

    @Test
    public void serverAdWithPictureOpensSplashScreen() {
        shadowOf(app).grantPermissions(PERMS);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = next(app);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The ScrBean arrives serialised in the datas extra, holding the picture URL from the
        // server data.
        assertEquals(backend.server.url("/img/splash.png"), ((ScrBean) next.getSerializableExtra("datas")).getPic_url());
        assertEquals("1", next.getStringExtra("openType"));
    }

    @Test
    public void returningDuringTheWaitRoutesOnce() {
        shadowOf(app).grantPermissions(PERMS);
        // Leaving and returning before the answer arrives must not schedule a second launch.
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().restart().start().resume();
        assertEquals(SplashActivity.class.getName(), next(app).getComponent().getClassName());
        // Waits two seconds of wall-clock time, then checks that no further start was queued.
        long end = System.currentTimeMillis() + 2000;
        Backend.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missingPermissionsAreRequestedAndTheAdAskedAfterEitherResult() {
        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED. The granted pass comes first
        // because a toast shown on the denied pass would stay the latest toast.
        int[] answers = {0, -1};
        for (int answer : answers) {
            WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
            // Drops any start queued before the result, so next sees the one that follows it.
            shadowOf(app).getNextStartedActivity();
            activity.onRequestPermissionsResult(1024, PERMS, new int[]{0, 0, answer, 0, 0, 0});
            assertEquals(SplashActivity.class.getName(), next(app).getComponent().getClassName());
            assertEquals(answer == 0 ? null : "我们可能需要部分权限,请到设置中开启", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void unusableAnswersLeadToLoginOrMain() {
        shadowOf(app).grantPermissions(PERMS);
        String login = LoginSelectActivity.class.getName(), main = MainActivity.class.getName();
        // Each edit leaves an unusable answer: no src, ad_group 1 without a valid sdk_type,
        // sdk_type -1, or ad_group 7. With no stored user name, each one routes to login.
        splash().remove("src");
        assertEquals(login, route());
        splash().addProperty("ad_group", "1");
        assertEquals(login, route());
        splash().addProperty("sdk_type", "-1");
        assertEquals(login, route());
        splash().addProperty("ad_group", "7");
        assertEquals(login, route());
        // Once a user name is stored, the same fallback goes to MainActivity, whether splash is
        // JSON null, absent, or the configured server address is changed.
        new Config(app).setUserName("13800000001");
        backend.server.data().add("splash", JsonNull.INSTANCE);
        assertEquals(main, route());
        backend.server.data().remove("splash");
        assertEquals(main, route());
        new Config(app).setServerIp(backend.server.address() + "/mobile/call.action?");
        assertEquals(main, route());
    }

    @Test
    public void sdkAdsOpenTheirSplashScreens() {
        shadowOf(app).grantPermissions(PERMS);
        splash().addProperty("ad_group", "1");
        splash().addProperty("sdk_type", "1");
        assertEquals(GDTSplashActivity.class.getName(), route());
        splash().addProperty("sdk_type", "2");
        splash().addProperty("ad_codeid", "bd-splash-9");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = next(app);
        assertEquals(BDSplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("bd-splash-9", next.getStringExtra("posId"));
    }
}
