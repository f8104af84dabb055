/*
 * Exercises LoginActivity against the backend: a remembered login, empty-field checks, a wrong
 * password, no network, and the register and forgot-password links. login types the account and
 * password and taps the button. alert reads the latest dialog's tip, and buttonText reads the
 * label inside the login button. A fresh activity is set up before each test, and native graphics
 * let Screenshot draw it.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.callarex.hhz.Screenshot;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.CryptUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

/** Account login, its checks and links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginActivityTest {

    @Rule
    public final Backend backend = new Backend();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file the app writes, read here to check what a login stored.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(Contants.PREFERENCE_NAME, 0);
    private LoginActivity a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void login(String id, String pw) {
        ((EditText) a.findViewById(R.id.login_account_auto)).setText(id);
        ((EditText) a.findViewById(R.id.login_password_et)).setText(pw);
        a.findViewById(R.id.login_btn).performClick();
    }

    private String alert() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString();
    }

    private String buttonText() {
        return ((TextView) a.findViewById(R.id.login_btn_text)).getText().toString();
    }

    @Test
    public void rememberedLoginOpensMainAndKeepsAccount() throws Exception {
        // Taken before any input, so it shows the empty login form.
        Screenshot.save(a, new File("target/screens/login.png"));
        // Ticks the remember-password box, which is what makes the password get stored below.
        a.findViewById(R.id.savepassword).performClick();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures standard output during the login, so the test can check that the encoded
        // password is never printed.
        System.setOut(new PrintStream(log, true));
        try {
            login("13800000001", "pass123");
            // Checked right after the click, before the reply arrives: the progress bar is shown
            // and the button reads logining.
            assertEquals(View.VISIBLE, a.findViewById(R.id.progress).getVisibility());
            assertEquals(a.getString(R.string.logining), buttonText());
            Backend.waitUntil(() -> a.isFinishing());
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString().contains(CryptUtils.getInstance(CryptUtils.LOGIN_KEY).encode("pass123")));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-13800000001", prefs.getString(Contants.PREFERENCE_ASSESS_TOKEN, ""));
        assertEquals("13800000001", prefs.getString(Contants.PREFERENCE_USER_NAME, ""));
        // The saved password equals the login-key encoding of the typed one, not the plain text.
        assertEquals(CryptUtils.getInstance(CryptUtils.LOGIN_KEY).encode("pass123"), prefs.getString(Contants.PREFERENCE_PASSWORD, ""));
    }

    @Test
    public void emptyFieldsShowAlertAndSendNothing() {
        // An empty account is caught first; the next call has an account but an empty password.
        login("", "pass123");
        assertEquals(a.getString(R.string.inputAccount), alert());
        login("13800000001", "");
        assertEquals(a.getString(R.string.inputPwd), alert());
        // Idling runs any posted work, so a request that had started would show in the progress or
        // button state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.progress).getVisibility());
        assertEquals(a.getString(R.string.login), buttonText());
        // No started activity shows that neither attempt went through.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRestoresButton() {
        login("13800000001", "wrong");
        // The progress bar going away marks the end of the failed request.
        Backend.waitUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        // The alert shows the message from the server's reply.
        assertEquals("用户名或密码错误", alert());
        assertEquals(a.getString(R.string.login), buttonText());
        assertFalse(a.isFinishing());
        // A failed login must store no password.
        assertFalse(prefs.contains(Contants.PREFERENCE_PASSWORD));
    }

    @Test
    public void offlineLoginShowsNetworkFailureOnce() throws Exception {
        // Removes the active network, so ConnectivityManager reports none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("13800000001", "pass123");
        Backend.waitUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        // A real sleep followed by an idle gives any second failure path time to show another
        // dialog, so the count of one means something.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("访问失败", alert());
    }

    @Test
    public void registerAndForgotPasswordLinks() {
        // register opens RegisterActivity. On this screen, tv_tips is the forgot-password link to
        // BackPwdActivity.
        a.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_tips).performClick();
        assertEquals(BackPwdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
