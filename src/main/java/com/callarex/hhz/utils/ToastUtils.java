/*
 * Every method uses UltraApplication's context, so toasts need no activity, but that context must
 * already be set.
 */
package com.callarex.hhz.utils;

import android.content.Context;
import android.widget.Toast;

import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.utils.DeviceUtils;

/**
 * Short toasts on the app context, plus the app version and dp-to-px for the screens.
 */
public class ToastUtils {
    /** Read once, when the class is first used (after the app has started). */
    public static final int versionCode = getVersionCode();

    public static void show(String msg) {
        Toast.makeText(UltraApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showNoNetwork() {
        // showNoNetworkToast and showNetworkError both land here, so all three show the same
        // message.
        show("网络不可用，请检查网络设置");
    }

    public static void showNoNetworkToast() {
        showNoNetwork();
    }

    public static void showNetworkError() {
        showNoNetwork();
    }

    public static int getVersionCode() {
        return DeviceUtils.getVersionCode(UltraApplication.getContext());
    }

    public static String getVersion() {
        return DeviceUtils.getVersionName(UltraApplication.getContext());
    }

    public static int dip2px(float dp) {
        Context context = UltraApplication.getContext();
        // Adding 0.5 before the cast rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 +
        // 0.5 = 11 px, where plain truncation would give 10.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
