/*
 * Shows the splash screen, asks once for any missing runtime permissions, then fetches a splash-ad
 * description from the server and routes on it. Control runs from onStart, through the permission
 * result if a dialog was needed, into requestSplashAd, whose callback either hands the ad to
 * handleSplashAd or falls back to jumpNext. Every navigation runs from the shared handler after a
 * delay, and jumpNext picks login or main from a stored login value. onDestroy shares the handler
 * and adRequest fields, cancelling the request and dropping pending posts so nothing navigates
 * from a destroyed screen.
 */
package com.callarex.hhz.activity.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.google.gson.Gson
import com.callarex.hhz.R
import com.callarex.hhz.base.BaseActivity
import com.callarex.hhz.base.BaseRequest
import com.callarex.hhz.base.MyApplication
import com.callarex.hhz.net.AppUrl
import com.callarex.hhz.net.request.BaseRequestParent
import com.callarex.hhz.net.response.SplashAdResponseEntity
import com.callarex.hhz.utils.ApiConfig
import com.callarex.hhz.utils.ArticleJumper
import com.callarex.hhz.utils.LogUtils
import com.callarex.hhz.utils.PrefStore
import com.callarex.hhz.utils.ToastUtils

import org.xutils.common.Callback
import org.xutils.x
import org.xutils.http.RequestParams

/**
 * 欢迎页
 */
class WelcomeActivity : BaseActivity() {

    private val TAG = "WelcomeActivity"

    /**
     * Sent as the openid of the splash-ad request; nothing in this class changes it from its
     * initial value.
     */
    private var openid = ""

    /** Set once the permission check has run, so a later onStart does not repeat it. */
    private var started = false

    /** Runs the delayed routes; whatever is still pending when the screen goes is dropped. */
    private val handler = Handler()

    /** The splash-ad request while it runs; cancelled when the screen goes. */
    private var adRequest: Callback.Cancelable? = null

    override fun onClickView(view: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initStatusBarColor(R.color.transcolor)
        init()
    }

    private fun init() {
    }

    /**
     * onStart runs each time the activity becomes visible; the permission check and ad request run
     * only the first time.
     */
    override fun onStart() {
        super.onStart()
        if (started) {
            return
        }
        started = true
        // Runtime permissions exist only from API 23; below that they are granted at install, so
        // the ad is requested at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionList = arrayListOf<String>()
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.READ_PHONE_STATE)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 READ_PHONE_STATE")
            }
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.SEND_SMS)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 SEND_SMS")
            }
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 WRITE_EXTERNAL_STORAGE")
            }
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 READ_EXTERNAL_STORAGE")
            }
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 ACCESS_FINE_LOCATION")
            }
            if (this@WelcomeActivity.checkSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED) {
                permissionList.add(Manifest.permission.ACCESS_WIFI_STATE)
                mPrint(this@WelcomeActivity, TAG, "判断权限--> 没有 ACCESS_WIFI_STATE")
            }
            mPrint(this@WelcomeActivity, TAG,  "判断权限--> count = ${permissionList.size}")
            // With nothing missing the ad is fetched now; otherwise it waits for
            // onRequestPermissionsResult after the system dialog.
            if (permissionList.size == 0) {
                requestSplashAd()
            } else {
                // 1024 is the request code that onRequestPermissionsResult checks.
                requestPermissions(permissionList.toTypedArray(), 1024)
            }
        } else {
            requestSplashAd()
        }
    }

    /**
     * True unless some entry is PERMISSION_DENIED, e.g. [GRANTED, DENIED] gives false.
     */
    private fun allPermissionsGranted(grantResults: IntArray) : Boolean{
        // An empty array, as when the request is interrupted, counts as all granted.
        return !grantResults.any{ it == PackageManager.PERMISSION_DENIED}
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both branches end in requestSplashAd, so a refusal or another request code only adds a
        // toast and the app carries on without the permissions.
        if (requestCode == 1024 && allPermissionsGranted(grantResults)) {
            requestSplashAd()
        } else {
            ToastUtils.show("我们可能需要部分权限,请到设置中开启")
            requestSplashAd()
        }
    }

    /**
     * Wraps openid in a BaseRequest, sends it as Gson JSON in the jdata body field with the
     * splash-ad operation type, and hands the reply to handleResponse or onError.
     */
    private fun requestSplashAd() {
        val baseRequestParent = BaseRequestParent()
        baseRequestParent.openid = openid
        var baseRequest = BaseRequest(baseRequestParent)
        var json = Gson().toJson(baseRequest)
        var request = RequestParams(AppUrl.APP_REQUEST_URL)

        // Both timeouts are 1000 ms, so a slow server quickly ends in onError and jumpNext instead
        // of holding the splash screen.
        request.setConnectTimeout(1000)
        request.setReadTimeout(1000)
        request.setHeader(ApiConfig.apiParams.headerName(), ApiConfig.apiParams.headerValue())
        request.addBodyParameter(ApiConfig.apiParams.optTypeKey(), ApiConfig.apiParams.splashAdOptType())
        request.addBodyParameter("jdata", json)
        LogUtils.debug(TAG, "获取开屏 url = ${AppUrl.APP_REQUEST_URL}?opttype=SCREEN_AD&jdata=${json}")
        // The returned Cancelable is kept so onDestroy can stop the request.
        adRequest = x.http().post(request, object : Callback.CommonCallback<String> {
            override fun onSuccess(result: String?) {
                handleResponse(result)
            }

            // Cancellation only comes with the screen going away, so no navigation is started
            // here.
            override fun onCancelled(cancelledException: Callback.CancelledException?) {
            }

            override fun onError(ex: Throwable?, isOnCallback: Boolean) {
                LogUtils.debug(TAG, "获取开屏广告失败 ex = ${ex?.message}")
                jumpNext()
            }

            override fun onFinished() {
            }

            private fun handleResponse(result: String?) {
                LogUtils.debug(TAG, "获取开屏广告成功 result = $result")
                // Gson returns null for a null result string, which is handled as the failure case
                // below.
                val splashAdResponseEntity = Gson().fromJson(result, SplashAdResponseEntity::class.java)
                if (splashAdResponseEntity == null) {
                    LogUtils.debug(TAG, "异常了")
                    jumpNext()
                } else {
                    // Only ret equal to "ok" with non-null datas reaches handleSplashAd; every
                    // other reply goes to jumpNext.
                    if (splashAdResponseEntity.ret == "ok") {
                        if (splashAdResponseEntity.datas == null) {
                            jumpNext()
                        } else {
                            handleSplashAd(splashAdResponseEntity.datas)
                        }
                    } else {
                        jumpNext()
                    }
                }
            }

        })
    }

    /**
     * Chooses a route from ad_group, then sdk_type, and posts it to the handler with a 500 ms
     * delay so onDestroy can drop it. Fallbacks go through jumpNext, which waits another 500 ms,
     * so they navigate after about 1000 ms.
     */
    private fun handleSplashAd(ad: SplashAdResponseEntity.DatasBean?) {
        if (ad == null) {
            handler.postDelayed({
                jumpNext()
            }, 500)
            return
        }
        // In the SDK group the default type shows the plain SDK splash and the coded type the one
        // for ad_codeid; skipped, ignored and unknown types all fall back to jumpNext.
        if (ad.ad_group == ApiConfig.apiParams.sdkAdGroup()) {
            val sdkType = ad.sdk_type
            if (sdkType == ApiConfig.apiParams.sdkTypeDefault()) {
                handler.postDelayed({
                    ArticleJumper.Holder.getInstance().showSplashSdk(this@WelcomeActivity)
                }, 500)
            } else if (sdkType == ApiConfig.apiParams.sdkTypeCoded()) {
                handler.postDelayed({
                    // Concatenating with "" turns ad_codeid into the String the call takes.
                    ArticleJumper.Holder.getInstance().showCodedSplashSdk(this@WelcomeActivity, "" + ad.ad_codeid)
                }, 500)
            } else if (sdkType == ApiConfig.apiParams.sdkTypeSkipped() || sdkType == ApiConfig.apiParams.sdkTypeIgnored()) {
                handler.postDelayed({
                    jumpNext()
                }, 500)
            } else {
                handler.postDelayed({
                    jumpNext()
                }, 500)
            }
        } else if (ad.ad_group == ApiConfig.apiParams.serverAdGroup()) {
            // A server ad needs src; without it jumpNext is called directly, skipping the first
            // 500 ms delay the other branches add.
            if (ad.src != null) {
                handler.postDelayed({
                    ArticleJumper.Holder.getInstance().openSplashAd(this@WelcomeActivity, ad.open_type, ad.src!!)
                }, 500)
            } else {
                jumpNext()
            }
        } else {
            handler.postDelayed({
                jumpNext()
            }, 500)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling before clearing the handler keeps a late reply from posting new work; a null
        // token removes every pending callback and message.
        adRequest?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    private fun jumpNext() {
        handler.postDelayed({
            // An absent login value reads as the "" default, so both missing and empty values lead
            // to the login screen.
            if (PrefStore.getString(MyApplication.appContext, ApiConfig.apiParams.loginKey(), "") == "") {
                ArticleJumper.Holder.getInstance().openLogin(this@WelcomeActivity)
            } else {
                ArticleJumper.Holder.getInstance().openMain(this@WelcomeActivity)
            }

        }, 500)
    }

}
