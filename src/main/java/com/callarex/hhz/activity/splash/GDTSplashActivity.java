/*
 * Loads a GDT splash ad into splash_container, with skip_view as the skip control. On Android 6.0
 * and later it first asks for any of four runtime permissions not yet granted. The activity is its
 * own ad listener: a show or click sends an upload report, and each tick rewrites the skip label.
 * A dismissal or a failed load routes to the login screen when the open id read in onCreate is
 * empty, or to the main screen otherwise, and finishes. The canNavigate flag is cleared in onPause
 * and set in onResume, so it holds a dismissal back until the activity is in the foreground again.
 */
package com.callarex.hhz.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.base.BaseRequestEntity;
import com.callarex.hhz.base.MyApplication;
import com.callarex.hhz.net.AppUrl;
import com.callarex.hhz.net.request.AdUploadRequest;
import com.callarex.hhz.utils.ApiConfig;
import com.callarex.hhz.utils.ArticleJumper;
import com.callarex.hhz.utils.HttpClient;
import com.callarex.hhz.utils.LogUtils;
import com.callarex.hhz.utils.PrefStore;
import com.callarex.hhz.utils.ToastUtils;
import com.callarex.hhz.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class GDTSplashActivity extends BaseActivity implements SplashADListener {

    private SplashAD splashAd;
    private ViewGroup splashContainer;
    private TextView skipView;
    /**
     * Both ids are read from ApiConfig.apiParams when the activity object is constructed, before
     * onCreate runs, so apiParams must be set up by then.
     */
    private final String APPID = ApiConfig.apiParams.getGdtAppId();
    private final String posId = ApiConfig.apiParams.getGdtSplashPosId();

    /**
     * Assigned only in onCreate, so a login that happens while this screen is up is not seen by
     * the navigation code.
     */
    private String openId = "";

    /**
     * Set by onResume and by a deferred dismissal, and cleared by onPause; next navigates only
     * when it is already true.
     */
    public boolean canNavigate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdt_splash);
        this.initStatusBarColor(R.color.transcolor);

        splashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);

        openId = UserUtils.getOpenId();

        // Runtime permissions exist only from API 23, so older devices load the ad straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestRequiredPermissions();
        } else {
            this.loadSplashAd(this, splashContainer, skipView, APPID, posId, this, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestRequiredPermissions() {
        // Only permissions still missing are collected, so the request code 1024 path runs just
        // when at least one is absent.
        List<String> list = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.SEND_SMS);
        }

        if (list.size() == 0) {
            this.loadSplashAd(this, splashContainer, skipView, APPID, posId, this, 0);
        } else {
            String[] requests = new String[list.size()];
            list.toArray(requests);
            this.requestPermissions(requests, 1024);
        }
    }

    /**
     * An empty results array returns true, as the loop finds no denial.
     */
    private boolean allGranted(int[] results) {
        for (int result : results) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code, or a single denial among the results, falls to the settings
        // branch.
        if (requestCode == 1024 && allGranted(grantResults)) {
            this.loadSplashAd(this, splashContainer, skipView, APPID, posId, this, 0);
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            // Opens this app's details screen in system settings and finishes the splash; finish
            // is skipped if startActivity throws.
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + this.getPackageName()));
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadSplashAd(Activity activity, ViewGroup adContainer, View skipContainer, String appId, String posId, SplashADListener adListener, int fetchDelay) {
        // Every call passes this activity as the listener, so all the ad callbacks below come from
        // this SplashAD.
        splashAd = new SplashAD(activity, adContainer, skipContainer, appId, posId, adListener, fetchDelay);
    }

    @Override
    public void onADPresent() {
        Log.i("AD_DEMO", "SplashADPresent");

        // Arguments are ad type 1, image model 9, position 0 and action 0; the click report below
        // differs only in passing action 1.
        reportAdClick(1, 9, 0, 0);
    }

    @Override
    public void onADClicked() {
        Log.i("AD_DEMO", "SplashADClicked");

        reportAdClick(1, 9, 0, 1);
    }

    /**
     * 倒计时回调，返回广告还将被展示的剩余时间。
     * 通过这个接口，开发者可以自行决定是否显示倒计时提示，或者还剩几秒的时候显示倒计时
     *
     * @param millisUntilFinished 剩余毫秒数
     **/
    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
        // Math.round on a float yields an int for %d. For example, 4600 ms gives 4.6 and shows 5,
        // while 4400 ms shows 4.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }

    @Override
    public void onADDismissed() {
        Log.i("AD_DEMO", "SplashADDismissed");
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(),
                adError.getErrorMsg()));

        // A failed load skips the canNavigate gate and leaves at once.
        if (this.openId.equals("")) {
            ArticleJumper.Companion.getInstance().jumpToLogin(GDTSplashActivity.this);
            this.finish();
        } else {
            ArticleJumper.Companion.getInstance().jumpToMain(GDTSplashActivity.this);
            this.finish();
        }
    }

    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，当开屏广告为普链类广告时，点击会打开一个广告落地页，此时开发者还不能打开自己的App主页。当从广告落地页返回以后，
     * 才可以跳转到开发者自己的App主页；当开屏广告是App类广告时只会下载App。
     */
    private void next() {
        if (this.canNavigate) {
            if (this.openId.equals("")) {
                ArticleJumper.Companion.getInstance().jumpToLogin(GDTSplashActivity.this);
                this.finish();
            } else {
                ArticleJumper.Companion.getInstance().jumpToMain(GDTSplashActivity.this);
                this.finish();
            }
        } else {
            // Reached when the dismissal comes before the first onResume or while paused; onResume
            // then finds the flag true and calls next again, which navigates.
            this.canNavigate = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.canNavigate = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only when a dismissal armed the flag after the last onPause.
        if (this.canNavigate) {
            next();
        }
        this.canNavigate = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("GDTSplashActivity", "onDestroy --- ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Back and home key events are consumed, so these keys cannot close the splash before
            // navigation.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onClickView(View v) {

    }

    /**
     * Builds the upload body and sends it without waiting. The open id is read again from
     * PrefStore under the ApiConfig key rather than taken from the field.
     */
    private void reportAdClick(int ad_type, int image_model, int ads_pos, int ad_action) {
        Log.i("GDTSplashActivity", "requestAdClickUpload: 广告上报-开屏-广点通");
        String openid = PrefStore.getString(MyApplication.Companion.getAppContext(), ApiConfig.apiParams.getOpenIdKey(), "");

        AdUploadRequest adUploadRequest = new AdUploadRequest();
        adUploadRequest.setAd_action(ad_action);
        adUploadRequest.setAd_pos(ads_pos);
        adUploadRequest.setAd_type(ad_type);
        adUploadRequest.setImage_model(image_model);
        adUploadRequest.setOpenid(openid);

        // The wrapper adds the app version to the fields, and Gson turns it into the JSON sent as
        // jdata.
        BaseRequestEntity<AdUploadRequest> requestEntity = new BaseRequestEntity<>();
        requestEntity.setVersion(ToastUtils.getVersion());
        requestEntity.setPars(adUploadRequest);

        Gson gson = new Gson();
        String json = gson.toJson(requestEntity);
        // The URL with query string is only written to the log. The request itself carries the
        // operation type and jdata as body parameters, along with the ApiConfig header.
        LogUtils.log("广告上报", "广告上报url = " + AppUrl.Companion.getAPP_REQUEST_URL() +
                "?opttype=AD_TOTAL&jdata=" + json);

        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(ApiConfig.apiParams.getHeaderKey(), ApiConfig.apiParams.getHeaderValue());//增加头部
        params.addBodyParameter(ApiConfig.apiParams.getOptTypeKey(), ApiConfig.apiParams.getAdTotalOptType());
        params.addBodyParameter("jdata", json);
        // The callbacks only log the action; a failed report is not retried and does not affect
        // navigation.
        HttpClient.getInstance().send(params, new HttpClient.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i("GDTSplashActivity", "onSuccess: 广告上报成功" + ad_action);
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                Log.i("GDTSplashActivity", "onFailed: 广告上报失败" + ad_action);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
