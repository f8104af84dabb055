/*
 * Reports connectivity as an int flag. It is 1 only when ConnectivityManager has an active network
 * that is connected, and 0 when the service is missing, there is no active network, or that
 * network is not connected.
 */
package com.pribero.ssy.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network availability: checkWork gives 1 when a connected network exists, 0 otherwise.
 */
public class NetWork {

    public static int checkWork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }
}
