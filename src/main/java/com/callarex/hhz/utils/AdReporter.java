/*
 * Turns five report values into an UploadADClickRequest, wraps it in BaseRequest, serialises it
 * with Gson and posts it through HttpClient as the AD_TOTAL operation. Callers get nothing back,
 * because success and failure are only logged.
 */
package com.callarex.hhz.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.callarex.hhz.base.BaseRequest;
import com.callarex.hhz.net.AppUrl;
import com.callarex.hhz.net.request.UploadADClickRequest;

import org.xutils.http.RequestParams;

/**
 * Reports an ad's show or click to the backend (opttype AD_TOTAL), fire and forget.
 */
public final class AdReporter {

    private static final String TAG = "AdReporter";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final AdReporter INSTANCE = new AdReporter();

    private AdReporter() {
    }

    public static AdReporter getInstance() {
        return INSTANCE;
    }

    /**
     * @param adType     the kind of ad (sent as adgroup)
     * @param imageModel the ad's image model
     * @param action     show or click (ApiConfig show/click action)
     * @param adPos      the ad's position, "" when it has none
     * @param source     the ad's network (sent as sdk_type)
     */
    public void report(String adType, String imageModel, final String action, String adPos, String source) {
        // Each argument fills one request field in order. A splash show, for example, passes
        // getReportAdType(), getReportImageModel(), getShowAction(), getReportAdPos() and
        // getReportSource(), which sends adgroup "1", image_model "9", ad_action "0", ad_pos "0"
        // and sdk_type "2".
        UploadADClickRequest request = new UploadADClickRequest();
        request.setAdgroup(adType);
        request.setImage_model(imageModel);
        request.setAd_action(action);
        request.setAd_pos(adPos);
        request.setSdk_type(source);
        String jdata = new Gson().toJson(new BaseRequest<>(request));

        // The URL is read at every report, so a server address changed through Config applies from
        // the next report on.
        RequestParams params = new RequestParams(AppUrl.Companion.getAPP_REQUEST_URL());
        params.setHeader(ApiConfig.apiParams.HEADER_NAME, ApiConfig.apiParams.HEADER_VALUE);
        params.addBodyParameter(ApiConfig.apiParams.PARAM_OPT_TYPE, ApiConfig.apiParams.OPT_AD_TOTAL);
        params.addBodyParameter("jdata", jdata);
        Log.i(TAG, "广告上报 jdata = " + jdata);
        // action is final so the anonymous callback can capture it for its log lines. Nothing is
        // retried, and no error reaches the caller.
        HttpClient.getInstance().send(params, new HttpClient.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "广告上报成功 " + action);
            }

            @Override
            public void onFailed(Throwable throwable, boolean isOnCallback) {
                Log.i(TAG, "广告上报失败 " + action);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
