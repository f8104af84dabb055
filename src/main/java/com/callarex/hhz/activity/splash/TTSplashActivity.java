/*
 * Requests a splash ad from the ad SDK obtained through AdSdkManager, places its view in
 * splash_container, and uploads a report when it shows or is clicked. A delayed message on the
 * WeakHandler, posted before the request, races with the SDK's error, timeout and load callbacks.
 * The loadFinished flag lets only the first of these act. After a successful load, the ad's skip
 * and time-over callbacks navigate, and onStop marks the activity so that any later onResume
 * navigates at once. Navigation opens the login screen when the open id is empty, otherwise the
 * main screen.
 */
package com.callarex.hhz.activity.splash;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.MainThread;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.base.BaseRequestEntity;
import com.callarex.hhz.base.MyApplication;
import com.callarex.hhz.manager.AdSdkManager;
import com.callarex.hhz.manager.WeakHandler;
import com.callarex.hhz.net.AppUrl;
import com.callarex.hhz.net.request.AdUploadRequest;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.ArticleJumper;
import com.callarex.hhz.utils.HttpClient;
import com.callarex.hhz.utils.LogUtils;
import com.callarex.hhz.utils.PrefStore;
import com.callarex.hhz.utils.ToastUtils;
import com.callarex.hhz.utils.UserUtils;

import org.xutils.http.RequestParams;

public class TTSplashActivity extends BaseActivity implements WeakHandler.MessageListener{
    private static String TAG = TTSplashActivity.class.getSimpleName();

    private FrameLayout splashContainer;
    private TTAdNative ttAdNative;
    private String openId = "";
    /**
     * Set by the fallback message or the first load callback; whichever comes first acts, and the
     * later ones are ignored.
     */
    private boolean loadFinished;
    /**
     * Only onStop assigns it and nothing clears it, so once set every later onResume navigates.
     */
    private boolean stopped;
    //超时处理的handler
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Used both as the delay of the fallback message and as the timeout passed to loadSplashAd.
     */
    private final int timeoutMillis = 500;
    private final int messageWhat = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tt_splash);
        this.initStatusBarColor(R.color.transcolor);

        splashContainer = findViewById(R.id.splash_container);
        ttAdNative = AdSdkManager.getInstance(MyApplication.Companion.getAppContext()).createAdNative(this);
        openId = UserUtils.getOpenId();

        //500ms后没加载成功就跳转
        handler.sendEmptyMessageDelayed(messageWhat,timeoutMillis);
        // The fallback is posted before the request so it still fires if no callback ever arrives.
        loadSplashAd();
    }

    @Override
    protected void onResume() {
        //前往主页
        if(stopped){
            // Drops the pending fallback message so it cannot navigate a second time.
            handler.removeCallbacksAndMessages(null);
            navigateToMain();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    private void loadSplashAd() {
        //创建广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ApiConfig.apiParams.getTtSplashCodeId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                // Returns without navigating when the fallback or an earlier callback has already
                // acted.
                if (loadFinished) return;
                loadFinished = true;
                navigateToMain();
            }

            @MainThread
            @Override
            public void onTimeout() {
                if (loadFinished) return;
                loadFinished = true;
                navigateToMain();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                if (loadFinished) return;
                loadFinished = true;
                // Also removes the pending fallback message, which loadFinished would now ignore
                // anyway.
                handler.removeCallbacksAndMessages(null);

                // With a null ad the flag is already set and the fallback removed, so nothing here
                // navigates; only a later stop and resume does.
                if (ad != null) {
                    //获取splashView
                    View view = ad.getSplashView();
                    //把SplashView 添加到ViewGroup中
                    splashContainer.removeAllViews();
                    splashContainer.addView(view);
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            Log.d(TAG, "onAdClicked");
                            // Type 5 with image model 9 and position 0; action 1 marks a click and
                            // 0 a show.
                            reportAdClick(5, 9, 0, 1);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            Log.d(TAG, "onAdShow");
                            reportAdClick(5, 9, 0, 0);
                        }

                        @Override
                        public void onAdSkip() {
                            Log.d(TAG, "onAdSkip");
                            // Skip and the end of the countdown both navigate the same way;
                            // neither finishes the activity.
                            navigateToMain();
                        }

                        @Override
                        public void onAdTimeOver() {
                            Log.d(TAG, "onAdTimeOver");
                            navigateToMain();
                        }
                    });
                }
            }
        }, timeoutMillis);
    }

    private void navigateToMain() {
        if (openId.equals("")) {
            ArticleJumper.Companion.getInstance().jumpToLogin(this);
        } else {
            ArticleJumper.Companion.getInstance().jumpToMain(this);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Acts only for the fallback what-code, and only if no load callback has set loadFinished
        // yet.
        if(msg.what == messageWhat && !loadFinished){
            loadFinished = true;
            navigateToMain();
        }
    }

    @Override
    protected void onClickView(View v) {
    }

    /**
     * Same upload as the GDT splash report. The open id comes from PrefStore, is wrapped with the
     * app version, serialized by Gson and sent as jdata with the operation type and header. The
     * callbacks only log.
     */
    private void reportAdClick(int ad_type, int image_model, int ads_pos, int ad_action) {
        Log.i("TTSplashActivity", "requestAdClickUpload: 广告上报-开屏-头条");
        String openid = PrefStore.getString(MyApplication.Companion.getAppContext(), ApiConfig.apiParams.getOpenIdKey(), "");

        AdUploadRequest adUploadRequest = new AdUploadRequest();
        adUploadRequest.setAd_action(ad_action);
        adUploadRequest.setAd_pos(ads_pos);
        adUploadRequest.setAd_type(ad_type);
        adUploadRequest.setImage_model(image_model);
        adUploadRequest.setOpenid(openid);

        BaseRequestEntity<AdUploadRequest> requestEntity = new BaseRequestEntity<>();
        requestEntity.setVersion(ToastUtils.getVersion());
        requestEntity.setPars(adUploadRequest);

        Gson gson = new Gson();
        String json = gson.toJson(requestEntity);

        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(ApiConfig.apiParams.getHeaderKey(), ApiConfig.apiParams.getHeaderValue());//增加头部
        params.addBodyParameter(ApiConfig.apiParams.getOptTypeKey(), ApiConfig.apiParams.getAdTotalOptType());
        params.addBodyParameter("jdata", json);

        LogUtils.log("广告上报", "广告上报url = " + AppUrl.Companion.getAPP_REQUEST_URL() +
                "?opttype=AD_TOTAL&jdata=" + json);

        HttpClient.getInstance().send(params, new HttpClient.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "onSuccess: 广告上报成功" + ad_action);
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                Log.i(TAG, "onFailed: 广告上报失败" + ad_action);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
