/*
 * Each read opens the named private preference file through the given context and returns the
 * stored value, or defValue when the key is absent. getPreference is just another name for
 * getString.
 */
package com.callarex.hhz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribero.ssy.utils.Contants;

/**
 * Reads the app's preference file (Contants.PREFERENCE_NAME, the one Config writes).
 */
public class PrefStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static String getPreference(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return prefs(context).getInt(key, defValue);
    }
}
