/*
 * Wraps one private SharedPreferences file, named by Contants.PREFERENCE_NAME, with getters and
 * setters for account, server, version, share and search values. Each instance method opens the
 * file through the stored context. It then reads with a fallback default or writes one key with a
 * synchronous commit, so calls need no order beyond building the object with a usable context. Two
 * values get extra shaping: the workflow type string is split into maps, and search history is
 * kept as a string set trimmed on each write. getMainPath is static and picks a storage root
 * without touching the preferences.
 */
package com.pribero.ssy.properties;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Config {
    /**
     * 应用上下文
     */
    private Context mContext;
    /**
     * 构造函数,用于获取应用上下文
     *
     * @param mContext 应用上下文
     */
    public Config(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 重置SharedPreferences数据
     * @param mContext
     */
    public void clearUserAccount(Context mContext){
        // Uses the parameter rather than the stored field, so it clears whatever file the caller's
        // context resolves. clear() removes every key in it at once, including tokens, password
        // and search history.
        SharedPreferences sp = mContext.getSharedPreferences(Contants.PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // commit writes to disk before it returns and blocks the calling thread. Its boolean
        // result is ignored here, as in every setter below.
        sp.edit().clear().commit();
    }
    /**
     * 根据键值获取SipId
     *
     * @param defValue 默认值
     * @return String 字符型数据
     */
    public String getUserSipId(String defValue) {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Unlike most getters here, the fallback comes from the caller and is returned while the
        // SipId key has never been written.
        String value = setPreferences.getString(
                Contants.PREFERENCE_USERINFO_SIPID, defValue);
        return value;
    }

    /**
     * 将SipId写入SharedPreferences
     * @param value
     */
    public void setUserSipId(String value) {
        SharedPreferences sp = mContext.getSharedPreferences(Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null value removes the key, so the next getUserSipId returns the caller's default
        // again.
        editor.putString(Contants.PREFERENCE_USERINFO_SIPID, value);
        editor.commit();
    }

    /**
     * 从Shared获取serverIp
     *
     * @return
     */
    public String getServerIp() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Falls back to Contants.serverIp until setServerIp stores an address. After that the
        // stored address wins for every later read, across restarts, until the key is cleared.
        String value = setPreferences.getString(
                Contants.PREFERENCE_SERVER_IP, Contants.serverIp);
        return value;
    }

    /**
     * 将serverIp存到Shared
     *
     * @param serverIp
     */
    public void setServerIp(String serverIp) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_SERVER_IP, serverIp);
        editor.commit();
    }

    /**
     * 从Shared获取NewApkPath
     *
     * @return
     */
    public String getNewApkPath() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string, never null, while no path has been stored, so callers test for
        // "" to detect the unset case.
        String value = setPreferences.getString(
                Contants.PREFERENCE_NEWAPKPATH, "");
        return value;
    }

    /**
     * 将newapkpath存到Shared
     *
     * @param newapkpath
     */
    public void setNewApkPath(String newapkpath) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_NEWAPKPATH, newapkpath);
        editor.commit();
    }

    /**
     * 从Shared获取QQApkPath
     *
     * @return
     */
    public String getQQApkPath() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Same empty-string fallback as the new apk path, under its own key.
        String value = setPreferences.getString(
                Contants.PREFERENCE_QQAPKPATH, "");
        return value;
    }

    /**
     * 将qqapkpath存到Shared
     *
     * @param qqapkpath
     */
    public void setQQApkPath(String qqapkpath) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_QQAPKPATH, qqapkpath);
        editor.commit();
    }

    /**
     * "获取用户name"
     */
    public String getUserName() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setUserName has committed a name.
        String value = setPreferences.getString(Contants.PREFERENCE_USER_NAME,
                "");
        return value;
    }

    /**
     * @param userName void
     * @ "设置用户name"
     */
    public void setUserName(String userName) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_USER_NAME, userName);

        editor.commit();
    }
    /**
     * "获取融云token"
     */
    public String getRongToken() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setRongToken has committed a token.
        String value = setPreferences.getString(Contants.PREFERENCE_RONG_TOKEN,
                "");
        return value;
    }

    /**
     * 设置融云token"
     * @param rongToken
     */
    public void setRongToken(String rongToken) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_RONG_TOKEN, rongToken);
        editor.commit();
    }

    /**
     * "获取assess"
     */
    public String getAccessToken() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads PREFERENCE_ASSESS_TOKEN, the same key setAssessToken writes, although the two
        // method names differ.
        String value = setPreferences.getString(Contants.PREFERENCE_ASSESS_TOKEN,
                "");
        return value;
    }

    /**
     * @param token void
     * @ "设置assesstoken"
     */
    public void setAssessToken(String token) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_ASSESS_TOKEN, token);
        editor.commit();
    }

    /**
     * "获取sharecode"
     */
    public String getShareCode() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setShareCode has committed a code.
        String value = setPreferences.getString(Contants.PREFERENCE_SHARE_CODE,
                "");
        return value;
    }

    /**
     * @param code void
     * @ "设置sharecode"
     */
    public void setShareCode(String code) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_SHARE_CODE, code);
        editor.commit();
    }
    /**
     * "获取articlemodelcode"
     */
    public String getArticlemodel() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the key setArticlemodel writes, with an empty-string fallback.
        String value = setPreferences.getString(Contants.PREFERENCE_ARTICLEMODEL_CODE,
                "");
        return value;
    }

    /**
     * @param Articlemodel void
     * @ "设置articlemodelcode"
     */
    public void setArticlemodel(String Articlemodel) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_ARTICLEMODEL_CODE, Articlemodel);
        editor.commit();
    }

    /**
     * "获取validShare"
     */
    public String getValidShare() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Unlike the neighbouring getters, the fallback is a fixed non-empty string, so an unset
        // value is never empty.
        String value = setPreferences.getString(Contants.VALID_SHARE,
                "com.umeng.share");
        return value;
    }

    /**
     * @param code void
     * @ "设置validshare"
     */
    public void setValidShare(String code) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.VALID_SHARE, code);
        editor.commit();
    }
    /**
     * "获取validPath"
     */
    public String getValidPath() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Falls back to a fixed relative apk path when nothing has been stored.
        String value = setPreferences.getString(Contants.VALID_PATH,
                "/mobileApk/qmw-share.apk");
        return value;
    }

    /**
     * @param code void
     * @ "设置validPath"
     */
    public void setValidPath(String code) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.VALID_PATH, code);
        editor.commit();
    }

    /**
     * "获取invalidShare"
     */
    public String getInvalidShare() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Has an empty-string fallback, unlike getValidShare, so an unset invalid share reads as
        // "".
        String value = setPreferences.getString(Contants.INVALID_SHARE,
                "");
        return value;
    }

    /**
     * @param code void
     * @ "设置inValidshare"
     */
    public void setInvalidShare(String code) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.INVALID_SHARE, code);
        editor.commit();
    }
    /**
     * "获取userpassword"
     */
    public String getPassWord() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns the value exactly as setPassWord stored it, or "" if none was stored.
        String value = setPreferences.getString(Contants.PREFERENCE_PASSWORD,
                "");
        return value;
    }

    /**
     * @param password void
     * @ "设置password"
     */
    public void setPassWord(String password) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_PASSWORD, password);

        editor.commit();
    }

    /**
     * "获取upopenid"
     */
    public String getUpopenid() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setUpopenid has committed an id.
        String value = setPreferences.getString(Contants.PREFERENCE_UPOPENID,
                "");
        return value;
    }

    /**
     * @param openid void
     * @ "设置upopenid"
     */
    public void setUpopenid(String openid) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_UPOPENID, openid);
        editor.commit();
    }
    /**
     * "获取版本id"
     */
    public String getVersionId() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // The version id is kept as a string, so any comparison with another version is left to
        // the caller.
        String value = setPreferences.getString(Contants.PREFERENCE_VERSION,
                "");
        return value;
    }

    /**
     * @param versionId
     */
    public void setVersionId(String versionId) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_VERSION, versionId);

        editor.commit();
    }
    /**
     * "获取版本Msg"
     */
    public String getVersionMsg() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setVersionMsg has committed a message.
        String value = setPreferences.getString(Contants.PREFERENCE_VERSIONMSG,
                "");
        return value;
    }

    /**
     * @param Msg
     */
    public void setVersionMsg(String Msg) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_VERSIONMSG, Msg);

        editor.commit();
    }
    /**
     * 获取本地存储根目录
     *
     * @param context
     */
    public static String getMainPath(Context context) {
        String cacheFilePath;
        // Prefers external storage when it reports MEDIA_MOUNTED. For example, an external root R
        // gives R + "/bz".
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            cacheFilePath = new StringBuilder(Environment
                    .getExternalStorageDirectory().getPath()).append("/bz")
                    .toString();
        } else {
            // Otherwise uses the app's internal files directory with the same "/bz" suffix. Only
            // the path string is built; no directory is created.
            cacheFilePath = new StringBuilder(context.getFilesDir().getPath())
                    .append("/bz").toString();
        }
        return cacheFilePath;
    }
    /**
     * "获取wfwebpath"
     */
    public String getWfwebpath() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setWfwebpath has committed a path.
        String value = setPreferences.getString(Contants.PREFERENCE_WFWEBPATH,
                "");
        return value;
    }

    /**
     * @param wfwebpath
     */
    public void setWfwebpath(String wfwebpath) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_WFWEBPATH, wfwebpath);

        editor.commit();
    }

    /**
     * "获取wftype"
     */
    public   List<Map<String,String>> getWfType() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Expects entries separated by ";" with the fields of each entry separated by ",", schema
        // first and type second.
        String  value = setPreferences.getString(Contants.PREFERENCE_WFTYPE,
                "");
        List<Map<String,String>>list = new ArrayList<>();
        if (StringUtils.isNotEmpty(value)){
            // For example, "A,x;B,y" yields two maps, {wftype=x, BaseSchema=A} and {wftype=y,
            // BaseSchema=B}. Entries that StringUtils.isNotEmpty rejects are skipped.
            for(String wf:value.split(";")){
                if (StringUtils.isNotEmpty(wf)){
                    Map<String,String> map = new HashMap<>();
                    // Each entry is split twice, field 1 going to wftype and field 0 to
                    // BaseSchema. An entry with no comma makes index 1 throw
                    // ArrayIndexOutOfBoundsException.
                    map.put("wftype",wf.split(",")[1]);
                    map.put("BaseSchema",wf.split(",")[0]);
                    list.add(map);
                }
            }
        }else {
            // An empty stored value gives an empty list, the same object the end of the method
            // would return.
            return list;
        }
        return list;
    }

    /**
     * @param wftype
     */
    public void setWfType(String wftype) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.PREFERENCE_WFTYPE,wftype);

        editor.commit();
    }

    public List<String> getHistorySearch() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // A new empty HashSet is the fallback, so a missing key yields an empty list.
        Set<String> value = setPreferences.getStringSet(Contants.PREFERENCE_HISTORYSEARCH,
                new HashSet<String>());
        // Copying into a new list leaves the set from SharedPreferences unmodified. The list order
        // follows the set's iteration order, which a Set does not fix.
        List<String> list = new ArrayList<String>(value);
        return list;

}
    public void setHistorySearch(List<String> lists,String value) {
        // Removes only the second element, and only when the list has more than two items. It
        // changes the caller's list in place. For example, [a, b, c] with value d becomes [a, c],
        // then the set {a, c, d}.
        if (lists.size()>2){
            lists.remove(1);
        }
        // The LinkedHashSet drops duplicates and keeps the list order. value is added last unless
        // it is already present, in which case the set does not change.
        Set<String> set = new LinkedHashSet<String>(lists);
        set.add(value);
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(Contants.PREFERENCE_HISTORYSEARCH, set);
        editor.commit();
    }
    public void cleanHistorySearch() {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Putting null removes the key, so getHistorySearch then falls back to an empty list.
        editor.putStringSet(Contants.PREFERENCE_HISTORYSEARCH, null);
        editor.commit();
    }

    public void setDeviceToken(String device_Token) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Stored under Contants.DEVICETOKEN and read back by getDeviceToken.
        editor.putString(Contants.DEVICETOKEN, device_Token);

        editor.commit();
    }

    public String getDeviceToken() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setDeviceToken has committed a token.
        String value = setPreferences.getString(Contants.DEVICETOKEN,
                "");
        return value;

    }

    public void setUmengShareid(String shareid) {
        SharedPreferences sp = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Contants.UMENG_SHAREAPP, shareid);

        editor.commit();
    }

    public String getUmengShareid() {
        SharedPreferences setPreferences = mContext.getSharedPreferences(
                Contants.PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Reads the key setUmengShareid writes, with an empty-string fallback.
        String value = setPreferences.getString(Contants.UMENG_SHAREAPP,
                "");
        return value;

    }
}
