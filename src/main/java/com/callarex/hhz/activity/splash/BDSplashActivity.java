/*
 * Shows a Baidu splash ad for the position id passed in the intent and reports its show and click
 * through AdReporter. It then opens the login screen when the open id is empty, or the main screen
 * otherwise. The readyToNavigate gate is cleared in onPause and set in onResume. A dismissal while
 * the activity is in the foreground therefore navigates at once. One that arrives while it is
 * paused, such as after a click opened another screen, waits for the next onResume.
 */
package com.callarex.hhz.activity.splash;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.callarex.hhz.R;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.AdReporter;
import com.callarex.hhz.utils.ArticleJumper;
import com.callarex.hhz.utils.UserUtils;

/**
 * 百度开屏
 */

public class BDSplashActivity extends Activity {
    /**
     * Read from the "posId" intent extra in onCreate and handed to SplashAd unchanged.
     */
    private String posId = "";

    /**
     * Starts false, so a dismissal before the first onResume defers navigation to that resume.
     */
    public boolean readyToNavigate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bd_splash);

        posId = getIntent().getStringExtra("posId");
        RelativeLayout adsParent = (RelativeLayout) this
                .findViewById(R.id.adsRl);
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                navigateAfterDismiss();
            }

            @Override
            public void onAdFailed(String reason) {
                Log.i("RSplashActivity", "onAdFailed -- reason = " + reason);
                navigateAfterFailure();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");

                // Show and click reports differ only in the action argument; type, image model,
                // position and source come from the same ApiConfig values.
                AdReporter.getInstance().report(ApiConfig.apiParams.getReportAdType(),ApiConfig.apiParams.getReportImageModel(),
                        ApiConfig.apiParams.getShowAction(),ApiConfig.apiParams.getReportAdPos(),ApiConfig.apiParams.getReportSource());
            }

            @Override
            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
                AdReporter.getInstance().report(ApiConfig.apiParams.getReportAdType(),ApiConfig.apiParams.getReportImageModel(),
                        ApiConfig.apiParams.getClickAction(),ApiConfig.apiParams.getReportAdPos(),ApiConfig.apiParams.getReportSource());
            }
        };
        // Creating the SplashAd starts the load into adsParent; from here on only the listener
        // callbacks move the flow forward.
        new SplashAd(this, adsParent, listener, posId, true);
    }

    /**
     * Navigates only when the gate is already armed; otherwise it arms the gate so the next
     * onResume navigates. Once it navigates, the activity finishes.
     */
    private void navigateAfterDismiss()
    {
        Log.d("test", "this.hasWindowFocus():" + this.hasWindowFocus());

        if (readyToNavigate)
        {
            String openId = UserUtils.getOpenId();
            if (openId.equals("")) {
                ArticleJumper.Companion.getInstance().jumpToLogin(BDSplashActivity.this);
            } else {
                ArticleJumper.Companion.getInstance().jumpToMain(BDSplashActivity.this);
            }
            finish();
        }
        else
        {
            readyToNavigate = true;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the gate here makes a dismissal that arrives while paused set it rather than
        // navigate.
        readyToNavigate = false;
    }

    /**
     * Load failure ignores the gate, navigates at once and finishes. An empty open id sends the
     * user to login.
     */
    private void navigateAfterFailure()
    {
        //开启广告失败,直接跳转.
        String openId = UserUtils.getOpenId();
        if (openId.equals("")) {
            ArticleJumper.Companion.getInstance().jumpToLogin(BDSplashActivity.this);
        } else {
            ArticleJumper.Companion.getInstance().jumpToMain(BDSplashActivity.this);
        }
        finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Example: a click leads to onPause, which clears the gate. The ad is then dismissed while
        // paused and sets it. This resume sees true, and navigateAfterDismiss finds it true again,
        // so it navigates and finishes.
        if (readyToNavigate)
        {
            navigateAfterDismiss();
        }
        readyToNavigate = true;
    }
}
