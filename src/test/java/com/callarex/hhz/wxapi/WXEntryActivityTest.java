/*
 * Drives WXEntryActivity under Robolectric with the extras of a WeChat callback (type, errCode,
 * code), run against the Backend rule. It checks which screen opens next, what toast shows and
 * what login data is stored. Each test builds a fresh activity through callback and reads the
 * started screen through next.
 */
package com.callarex.hhz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.callarex.hhz.Backend;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.pribero.ssy.utils.Contants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The WeChat callback screen. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity and runs its setup lifecycle with the three extras. The code may be
     * null, as in the share, cancel and denied cases.
     */
    private WXEntryActivity callback(int type, int errCode, String code) {
        Intent i = new Intent(app, WXEntryActivity.class).putExtra("type", type).putExtra("errCode", errCode).putExtra("code", code);
        return Robolectric.buildActivity(WXEntryActivity.class, i).setup().get();
    }

    private String next() {
        Intent[] n = new Intent[1];
        // The next screen may start only after background work, so this polls until one is queued.
        // The one-element array lets the lambda hand the found Intent out.
        Backend.waitUntil(() -> (n[0] = shadowOf(app).getNextStartedActivity()) != null);
        return n[0].getComponent().getClassName();
    }

    @Test
    public void authCodeLogsInWithOpenIdAndOpensMain() {
        callback(1, 0, "wxcode-1");
        assertEquals("请稍候，授权登录中...", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next());
        SharedPreferences p = app.getSharedPreferences(Contants.PREFERENCE_NAME, 0);
        assertEquals("13800000001", p.getString(Contants.PREFERENCE_USER_NAME, ""));
        assertEquals("token-13800000001", p.getString(Contants.PREFERENCE_ASSESS_TOKEN, ""));
    }

    @Test
    public void loginWithoutTokenOpensLoginChoice() {
        // Empties the token of the second user in the server's data before the callback runs.
        backend.server.data().getAsJsonArray("users").get(1).getAsJsonObject().addProperty("token", "");
        callback(1, 0, "wxcode-2");
        assertEquals(LoginSelectActivity.class.getName(), next());
    }

    @Test
    public void shareSuccessToastsCancelAndDenialJustFinish() {
        assertTrue(callback(2, 0, null).isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(callback(1, -2, null).isFinishing());
        assertTrue(callback(1, -4, null).isFinishing());
        // Only the share success showed a toast. The cancel (-2) and denied (-4) results only
        // finish, and the next line checks that they start no screen.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
