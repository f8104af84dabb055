/*
 * Starts RegisterActivity against the Backend rule's server and checks in one pass that its
 * WebView loads the server's Contants.login_path page, that the title line is hidden while the
 * title reads the account_register string, and that the back key finishes the screen.
 */
package com.callarex.hhz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callarex.hhz.Backend;
import com.callarex.hhz.R;
import com.pribero.ssy.utils.Contants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Register web page. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void loadsServerPageWithTitleAndBackFinishes() {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertEquals("http://" + backend.server.address() + Contants.login_path,
                shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.GONE, a.findViewById(R.id.title_line).getVisibility());
        assertEquals(a.getString(R.string.account_register), ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // onKeyDown returning true shows that the activity handles the back key itself instead of
        // passing it on.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(a.isFinishing());
    }
}
