/*
 * Reduces NetWork.checkWork's integer answer to a boolean: only 1 counts as connected and every
 * other value as not. All three public names give the same answer.
 */
package com.callarex.hhz.utils;

import com.callarex.hhz.common.UltraApplication;
import com.pribero.ssy.utils.NetWork;

/**
 * Whether the app has a connected network (NetWork.checkWork on the app context).
 */
public class NetworkUtil {

    public static boolean isNetworkConnected() {
        return NetWork.checkWork(UltraApplication.getContext()) == 1;
    }

    public static boolean isConnected() {
        return isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }
}
