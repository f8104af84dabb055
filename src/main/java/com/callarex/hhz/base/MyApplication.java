/*
 * Tinker application delegate that runs app-wide startup and keeps process-wide handles in static
 * fields. onBaseContextAttached runs first and installs MultiDex and Tinker. onCreate then
 * publishes the application context, sets the cache path, and starts the xUtils, logging,
 * QQ/WeChat, crash-report and ad SDKs. It also hooks a foreground/background tracker into the
 * activity lifecycle. The statics are filled only in onCreate and registerWX, so reads before
 * onCreate return null; the Companion object reads and writes the same statics.
 */
package com.callarex.hhz.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.sogou.feedads.api.AdClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.callarex.hhz.utils.LogUtils;
import com.callarex.hhz.widget.BackgroundAppManager;

import com.callarex.hhz.BuildConfig;
import com.pribero.ssy.utils.Contants;
import org.xutils.x;

public final class MyApplication extends DefaultApplicationLike {

    /**
     * Holds the real Application once onCreate runs and is null before that; it can be read
     * through getAppContext or the Companion.
     */
    public static Context appContext;

    /**
     * Set to this delegate in onCreate and exposed through Companion.getMyApplication.
     */
    private static MyApplication myApplication;

    private static IWXAPI mWXApi;

    public static final Companion Companion = new Companion();


    /**
     * All arguments come from the Tinker application shell and are passed unchanged to
     * DefaultApplicationLike.
     */
    public MyApplication(final Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    private static Tencent mTencent;

    public static int mGuideArtInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the later steps in this method, and any code they reach, can already
        // read the static context.
        appContext = getApplication();
        myApplication = this;
        // NativeLog's dated files go under <external storage>/bz/.
        Contants.SD_CACHE_URL = Environment.getExternalStorageDirectory().getPath() + Contants.PATH_MAIN + "/";
        // xUtils is given the Application, and its debug mode is switched off right after.
        x.Ext.init(getApplication());
        x.Ext.setDebug(false);
        LogUtils.init(BuildConfig.DEBUG);
        /**
         * 注册微信
         */
        registerWX();
        Log.i("MyApplication", "初始化完成....");
        /*********************************后台监听切前台或切后台事件*********************************/
        backgroundAppManager = BackgroundAppManager.init(getApplication());

        backgroundAppManager.addListener(new BackgroundAppManager.Listener() {
            @Override
            public void onBecameForeground() {
                Log.i("MyApplication", "进入前台----");
            }

            @Override
            public void onBecameBackground() {
                Log.i("MyApplication", "进入后台----");
            }
        });
        //注册Activity生命周期监听
        getApplication().registerActivityLifecycleCallbacks(backgroundAppManager);
        //Bugly
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);

        AdClient.init(getApplication());
    }

    private BackgroundAppManager backgroundAppManager;

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);

        // MultiDex goes first so that classes kept in secondary dex files can be loaded by the
        // time Tinker is installed.
        MultiDex.install(base);

        //安装tinker
        Beta.installTinker(this);
    }

    /**
     * Lets other code add activity lifecycle listeners through this delegate, which is not itself
     * the Application.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    public void registerWX() {
        Log.i("MyApplication", "注册微信...");
        String QQ_AppId = "YOUR_QQ_APP_ID";
        String WeiXin_AppId = "YOUR_WECHAT_APP_ID";
        // Both SDK handles are stored in statics, so calling this method again replaces them, and
        // the Companion getters return whichever was created last.
        mTencent = Tencent.createInstance(QQ_AppId, getApplication());
        mWXApi = WXAPIFactory.createWXAPI(getApplication(), WeiXin_AppId, true);
        if (mWXApi != null) {//不为空注册app
            mWXApi.registerApp(WeiXin_AppId);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Accessor object shaped like a Kotlin companion: each getter and setter reads or writes the
     * enclosing class's static fields, so access through Companion and direct static access see
     * the same values.
     */
    public static final class Companion {

        private Companion() {
        }

        public final Context getAppContext() {
            return appContext;
        }

        public final void setAppContext(Context appContext) {
            MyApplication.appContext = appContext;
        }

        public final MyApplication getMyApplication() {
            return myApplication;
        }

        public final void setMyApplication(MyApplication myApplication) {
            MyApplication.myApplication = myApplication;
        }

        public final IWXAPI getMWXApi() {
            return mWXApi;
        }

        public final void setMWXApi(IWXAPI mWXApi) {
            MyApplication.mWXApi = mWXApi;
        }

        public final Tencent getMTencent() {
            return mTencent;
        }

        public final void setMTencent(Tencent mTencent) {
            MyApplication.mTencent = mTencent;
        }

        public final int getMGuideArtInfo() {
            return mGuideArtInfo;
        }

        public final void setMGuideArtInfo(int mGuideArtInfo) {
            MyApplication.mGuideArtInfo = mGuideArtInfo;
        }
    }
}
