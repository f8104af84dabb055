/*
 * Installs a crash handler once from an application context, then on request passes stored log
 * files to a caller-supplied sender when the network allows it. All state is static, and init must
 * run first because upload needs the context that init stores. isInit makes every later init call
 * do nothing. setDebugMode switches the library's two debug flags together.
 */
package com.dalritra.android.logcollector;

import android.content.Context;
import android.util.Log;

import com.dalritra.android.logcollector.SendManager.SendManagerFactory;
import com.dalritra.android.logcollector.capture.CrashHandler;
import com.dalritra.android.logcollector.upload.UploadLogManager;
import com.dalritra.android.logcollector.utils.Constants;
import com.dalritra.android.logcollector.utils.LogCollectorUtility;
import com.dalritra.android.logcollector.utils.LogHelper;

/**
 *
 *
 *  android ANR/crash 崩溃日志系统   <br>
 *
 */
public class LogCollector {

    private static final String TAG = LogCollector.class.getName();

    private static Context mContext;

    private static boolean isInit = false;

    private static SendManagerFactory sendManager = null;

    /**
     * 初始化
     *
     * @param mContext
     */
    public static void init(Context mContext) {
        // A null context, or any call after the first successful one, is ignored, so the first
        // context is kept and CrashHandler.init runs at most once.
        if (mContext != null && !isInit) {
            LogCollector.mContext = mContext;
            CrashHandler crashHandler = CrashHandler.getInstance(mContext);
            crashHandler.init();
            isInit = true;
        }
    }

    /**
     * 日志自动上传
     *
     * @param isWifiOnly   仅WIFI
     *                     true  仅wifi网络下上传
     *                     false 所有网络下上传
     * @param sendManagerFactorys 自定义数据发送接口
     */
    public static void upload(boolean isWifiOnly, SendManagerFactory sendManagerFactorys) {
        // The sender is stored before the checks, so even a call that returns early replaces the
        // previous sender.
        sendManager = sendManagerFactorys;
        if (mContext == null || sendManager == null) {
            Log.d(TAG, "please check if init() or not");
            return;
        }
        // With no network at all the method returns without logging anything.
        if (LogCollectorUtility.isNetworkConnected(mContext)) {
            if (isWifiOnly) {
                boolean isWifiMode = LogCollectorUtility.isWifiConnected(mContext);
                if (!isWifiMode) return;
            } else {
                boolean isConnected = LogCollectorUtility.isConnected(mContext);
                if (!isConnected) return;
            }
            UploadLogManager.getInstance(mContext).uploadLogFile(sendManager);
        }

    }

    /**
     * 是否开启debuglog输出
     * @param debug
     */
    public static void setDebugMode(boolean debug) {
        Constants.DEBUG = debug;
        LogHelper.enableDefaultLog = debug;
    }
}
