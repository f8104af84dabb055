/*
 * Subclasses call initView after setContentView so the title line's ids exist. From then on, back
 * taps go to onBack and every other click goes through onClick to onClickView. setTitle also
 * writes to the title TextView. Every lookup allows for layouts that lack these ids.
 */
package com.callarex.hhz.base;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callarex.hhz.BuildConfig;
import com.callarex.hhz.R;
import com.callarex.hhz.common.UltraApplication;

/**
 * Base of every screen: the app context, the title line (back, title, search button), a click
 * listener that hands clicks to onClickView, the status bar colour, debug logging and the reward
 * dialog.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate, so it is null until super.onCreate has run.
     */
    public UltraApplication ultraApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ultraApplication = UltraApplication.getInstance();
    }

    /** Binds the title line of the content view, if it has one. */
    public void initView() {
        // Views are looked up in the current content view; called before setContentView, it finds
        // and binds nothing.
        View back = findViewById(R.id.titleBar_back);
        if (back != null) back.setOnClickListener(this);
        View search = findViewById(R.id.titleBar_new);
        if (search != null) search.setOnClickListener(this);
    }

    /** Shows the search button of the title line. */
    public void showSearch() {
        View search = findViewById(R.id.titleBar_new);
        if (search != null) search.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Also fills tv_title if the layout has one; before setContentView the text only reaches
        // the window title.
        TextView tv = findViewById(R.id.tv_title);
        if (tv != null) tv.setText(title);
    }

    @Override
    public void onClick(View v) {
        // Only the back id is handled here; any other view registered with this listener ends up
        // in onClickView.
        if (v.getId() == R.id.titleBar_back) {
            onBack();
        } else {
            onClickView(v);
        }
    }

    /** Clicks of the views this activity listens to; each screen handles its own ids. */
    protected void onClickView(View v) {
    }

    /** Back from the title line: closes the screen. */
    public void onBack() {
        finish();
    }

    /** Leaves the app. */
    public void onExit() {
        ultraApplication.AppExit();
    }

    public void hideProgressBar() {
        View bar = findViewById(R.id.progress_bar_parent);
        if (bar != null) bar.setVisibility(View.GONE);
    }

    public void initStatusBarColor(int colorId) {
        // On versions before Lollipop the call does nothing, since setStatusBarColor is not
        // available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    /** Debug log line of the given screen. */
    public void mPrint(Object owner, String tag, String msg) {
        // The owner argument is not used, and release builds log nothing.
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

    /**
     * Shows a reward text: type 1 is a tip that closes itself after 2 s, other types a dialog
     * closed with its button.
     */
    public void showRewardDialog(String rewardText, int type) {
        // Showing a dialog on a finishing activity can fail with a window error, so the call is
        // dropped.
        if (isFinishing()) return;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both layouts must hold tv_tips; only the standard one needs btn_ok.
        dialog.setContentView(type == 1 ? R.layout.dialog_page_timer_tips : R.layout.dialog_page_standard_infor);
        ((TextView) dialog.findViewById(R.id.tv_tips)).setText(rewardText);
        if (type == 1) {
            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the timer fires, because the screen may have closed
                    // during the 2000 ms delay.
                    if (dialog.isShowing() && !isFinishing()) dialog.dismiss();
                }
            }, 2000);
        } else {
            dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }
}
