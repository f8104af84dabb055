/*
 * Shows the server's register page in the shared web view with the title line hidden, and closes
 * on the first back press instead of stepping back through the page history.
 */
package com.callarex.hhz.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.callarex.hhz.R;
import com.pribero.ssy.utils.Contants;

/** The account register web page (Contants.login_path on the backend), as BackPwdActivity is the find-password page. */
public class RegisterActivity extends WebViewBaeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url must be set before initView, which loads it; the host is read from the config each
        // time the screen is created.
        url = "http://" + ultraApplication.getConfig().getServerIp() + Contants.login_path;
        super.initView();
        ((LinearLayout) findViewById(R.id.title_line)).setVisibility(View.GONE);
        setTitle(getString(R.string.account_register));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Takes over from the base class's history walk: one back press (repeats ignored) finishes
        // at once, so no "search" result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
