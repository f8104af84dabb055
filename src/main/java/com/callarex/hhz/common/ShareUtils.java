/*
 * Checks for a package by asking PackageManager for its info; NameNotFoundException means it is
 * absent.
 */
package com.callarex.hhz.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package checks for sharing.
 */
public class ShareUtils {

    /** True when the package is installed. */
    public static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
