/*
 * Shows a splash image from ad data passed in the intent, with a five second countdown on the skip
 * button, and reports its show and clicks through AdReporter. The countdown finishing or a tap on
 * skip opens the login screen when the open id is empty, or the main screen otherwise. A tap on
 * the image opens the ad link in the external browser when openType is "0", and in the in-app web
 * view for any other value.
 */
package com.callarex.hhz.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.callarex.hhz.R;
import com.callarex.hhz.net.response.SplashAdResponseEntity;
import com.callarex.hhz.utils.AdReporter;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.ArticleJumper;
import com.callarex.hhz.utils.UserUtils;

/**
 * 开屏类
 */

public class SplashActivity extends Activity implements View.OnClickListener{

    private final String TAG = SplashActivity.class.getSimpleName();

    private ImageView splashImage;
    private TextView skipButton;

    private SplashAdResponseEntity.DatasBean.ScrBean adData = null;
    private String openType;

    private String openId;

    /**
     * Counts 5000 ms in 1000 ms steps; onFinish fires once when the full time has passed.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(5000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Rounded to the nearest second, so the first tick (just under 5000 ms) shows 5.
            skipButton.setText("点击跳过 " + Math.round(millisUntilFinished / 1000f));
        }

        @Override
        public void onFinish() {
            navigateToMain();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
    }

    private void initViews() {
        Intent data = getIntent();
        // Both extras are read once; a missing "datas" extra leaves adData null.
        adData = (SplashAdResponseEntity.DatasBean.ScrBean) data.getSerializableExtra("datas");
        openType = data.getStringExtra("openType");

        openId = UserUtils.getOpenId();

        splashImage = findViewById(R.id.splash_image);
        skipButton = findViewById(R.id.splash_skip_btn);

        splashImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Without ad data the timer never starts and no show is reported, so only the skip button
        // leads on.
        if (adData != null) {
            // Concatenating with "" passes a null picture URL on as the text "null"; the link in
            // onClick is built the same way.
            Glide.with(this).asBitmap().load(adData.getPic_url() + "").into(splashImage);

            countDownTimer.start();

            //开屏加载成功广告上报
            AdReporter.getInstance().report(ApiConfig.apiParams.getReportAdType(),ApiConfig.apiParams.getReportImageModel(),ApiConfig.apiParams.getShowAction(),"",ApiConfig.apiParams.getReportSource());
        }
    }

    /**
     * Shares type, image model and source with the show report; only the action differs, and the
     * position is an empty string in both.
     */
    private void reportAdClick(){
        //开屏广告点击上报
        AdReporter.getInstance().report(ApiConfig.apiParams.getReportAdType(),ApiConfig.apiParams.getReportImageModel(),ApiConfig.apiParams.getClickAction(),"",ApiConfig.apiParams.getReportSource());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending onFinish from navigating after the screen is gone.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    /**
     * Starts the next screen without finishing this one.
     */
    private void navigateToMain() {
        if (this.openId.equals("")) {
            ArticleJumper.Companion.getInstance().jumpToLogin(SplashActivity.this);
        } else {
            ArticleJumper.Companion.getInstance().jumpToMain(SplashActivity.this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.splash_image:
                if (adData != null) {
                    reportAdClick();
                    Log.i(TAG, "onClick: mDataBean.getOpenType() = " + this.openType);
                    if (this.openType.equals("0")) {
                        //外部浏览器打开
                        ArticleJumper.Companion.getInstance().openInBrowser(this,adData.getPic_link() + "");
                    } else {
                        Log.i(TAG, "onClick: 站内打开");
                        ArticleJumper.Companion.getInstance().openWebView(this,adData.getPic_link() + "",2);
                    }
                } else {
                    Log.i(TAG, "点击了广告-- null");
                }
                break;
            case R.id.splash_skip_btn:
                // The timer is cancelled first so its onFinish does not navigate a second time.
                countDownTimer.cancel();
                navigateToMain();
                break;
        }
    }
}
