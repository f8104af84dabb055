/*
 * Drives IndexActivity's start-up. It checks the version with the backend and may show an update
 * dialog. It then opens MainActivity when stored credentials or a subToken extra log in, and
 * LoginSelectActivity otherwise. start builds the activity with an optional subToken, next waits
 * for the next started activity's class name, and updateDialog waits for the latest dialog.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.pribero.ssy.properties.Config;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.CryptUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Version check, update dialog and auto login of IndexActivity. */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();

    private void start(String subToken) {
        Intent i = new Intent(app, IndexActivity.class);
        if (subToken != null) i.putExtra("subToken", subToken);
        Robolectric.buildActivity(IndexActivity.class, i).setup();
    }

    private String next() {
        Intent[] n = new Intent[1];
        // The array slot lets the lambda keep the intent it found. Each call consumes one started
        // intent, so successive next calls see successive activities.
        Backend.waitUntil(() -> (n[0] = shadowOf(app).getNextStartedActivity()) != null);
        return n[0].getComponent().getClassName();
    }

    private Dialog updateDialog() {
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionLaterThenSavedAccountLogsIn() {
        Config c = new Config(app);
        c.setUserName("13800000001");
        // The password is stored encoded with the login key, the same form LoginActivityTest shows
        // being saved after a login.
        c.setPassWord(CryptUtils.getInstance(CryptUtils.LOGIN_KEY).encode("pass123"));
        start(null);
        Dialog d = updateDialog();
        assertEquals("修复已知问题，优化体验", ((TextView) d.findViewById(R.id.tv_tips)).getText().toString());
        // btn_bak declines the update; the flow must then go on to log in with the saved account.
        d.findViewById(R.id.btn_bak).performClick();
        assertEquals(MainActivity.class.getName(), next());
        SharedPreferences p = app.getSharedPreferences(Contants.PREFERENCE_NAME, 0);
        // The backend's tokens are "token-" plus the user name, as the subToken test below also
        // uses.
        assertEquals("token-13800000001", p.getString(Contants.PREFERENCE_ASSESS_TOKEN, ""));
    }

    @Test
    public void installOpensApkInBrowserAndDismissWithoutAccountOpensLoginChoice() {
        start(null);
        Dialog d = updateDialog();
        d.findViewById(R.id.btn_ok).performClick();
        // Install starts a VIEW intent for the APK URL on the server instead of downloading inside
        // the app.
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(backend.server.url("/mobileApk/qmw-mobile.apk"), view.getDataString());
        // Cancelling the dialog with no saved account must lead to the login choice.
        d.cancel();
        assertEquals(LoginSelectActivity.class.getName(), next());
    }

    @Test
    public void noUpdateLogsInBySubToken() {
        // Setting the server's version to 1 keeps the update dialog from appearing, so the
        // subToken login runs straight away.
        backend.server.data().getAsJsonObject("version").addProperty("version", "1");
        start("token-13800000002");
        assertEquals(MainActivity.class.getName(), next());
        // A token the backend does not know falls back to the login choice. The earlier intent was
        // already consumed by next.
        start("stale-token");
        assertEquals(LoginSelectActivity.class.getName(), next());
    }

    @Test
    public void failedCheckGoesOnToLogin() {
        // The stopped server makes the version check fail, yet the flow must continue. With a user
        // name but no saved password, it ends at the login choice.
        backend.server.stop();
        new Config(app).setUserName("13800000001");
        start(null);
        assertEquals(LoginSelectActivity.class.getName(), next());
    }
}
