/*
 * Stores and reads a share app id in the same preferences file Config uses, through a context held
 * from construction.
 */
package com.pribero.ssy.properties;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribero.ssy.utils.Contants;

public class ShareConfig {
    /**
     * 应用上下文
     */
    private Context mContext;
    /**
     * 构造函数,用于获取应用上下文
     *
     * @param mContext 应用上下文
     */
    public ShareConfig(Context mContext) {
        this.mContext = mContext;
    }

    /*重置SharedPreferences相关数据*/
    public void clearUserAccount(Context mContext){
        // Clears the file named by PREFERENCE_SHARE_NAME through the caller's context. The share
        // app id lives under PREFERENCE_NAME, so this call removes it only if the two names are
        // equal.
        SharedPreferences sp = mContext.getSharedPreferences(Contants.PREFERENCE_SHARE_NAME,
                Context.MODE_WORLD_READABLE);
        sp.edit().clear().commit();
    }

    /*将shareappid写入到SharedPreferences里*/
    public void setShareappid(String shareid) {
        SharedPreferences sp = mContext.getSharedPreferences(Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.SHAREAPPID, shareid);
        editor.commit();
    }
    /*从Shared获取shareappid*/
    public String getShareappid() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setShareappid has committed a value.
        String value = setPreferences.getString(
                Contants.SHAREAPPID, "");
        return value;
    }
}
