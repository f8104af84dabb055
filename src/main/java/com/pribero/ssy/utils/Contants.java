/*
 * Holds the app's shared constants and global settings: request codes, error codes, preference key
 * names, server path segments and port, APK download paths, and runtime values such as screen size
 * and the current fragment id. The non-final public statics are plain mutable globals with no
 * synchronization, so any class can read or overwrite them at any time.
 */
package com.pribero.ssy.utils;

import java.util.HashMap;
import java.util.Map;

public class Contants
{
	/**
	 * Fixed four-character request codes, one per operation named by the field.
	 */
	public static final String loginCode = "L001";
	
	public static final String GetMessageListCode = "L002";
	
	public static final String GetMessageDetailCode = "L003";
	
	public static final String DelMessageDetailCode = "L004";
	
	/**
	 * Error codes are consecutive, running from 1000 to 1003.
	 */
	public static final int ERROR_OTHER = 1000;
	public static final int ERROR_HTTP_SERVER_ERROR = 1001;
	public static final int ERROR_HTTP_UNKNOWNHOST = 1002;
	public static final int ERROR_HTTP_TIMEOUT = 1003;
	/**
	 * pkg and SD_CACHE_URL start empty; being non-final, they can be reassigned at runtime.
	 */
	public static String pkg = "";
	public static final String PATH_MAIN = "/bz";
	public static final String PATH_UPGRADE_APK_FILENAME = "bz-share.apk";
	public static String SD_CACHE_URL = "";
	public static final String Share_Package = "com.umeng.share";
	public static String PREFERENCE_NAME = "hhz_preference";
	public static String PREFERENCE_SHARE_NAME = "hhzshare_preference";
	public static String SHAREAPPID = "shareappid";
	public static String INVALID_SHARE = "invalidshare";
	public static String VALID_SHARE = "validshare";
	public static String VALID_PATH = "validpath";
	public static String PREFERENCE_FIRST_INIT = "";
	public static String PREFERENCE_INIT_VERSION = "";
	public static String PREFERENCE_RING = "";
	public static String PREFERENCE_SHAKE = "";
	public static String PREFERENCE_USERINFO_SIPID = "userid";
	public static String PREFERENCE_USERINFO_NAME = "username";
	public static String PREFERENCE_USERINFO_PASSWORD_MD5 = "psw";
	
	public static String serverIp = "app.example/hhz";
	//用于请求的路径地址
	public static String url_path="/mobile/call.action";
	// 用于注册的路径地址
	public static String login_path = "/weixin20/newuser/register.action?ce=android";
	//用于找回密码的路径地址
	public static String back_path="/weixin20/newuser/findpwd.action?ce=android";
	
	//http端口
	public static int httpServerPort=8159;
	
	/**
	 * Kept as the string "20", so callers that need a number must parse it.
	 */
	public static String pageSize="20";
	
	/*是否下拉刷新*/
	public static boolean isSwipeRefresh = true;
	
	public static String PREFERENCE_SERVER_IP = "serverip";
	public static String PREFERENCE_NEWAPKPATH="newapkpath";
	public static String PREFERENCE_QQAPKPATH="qqapkpath";
	/**
	 * Uses the same key string, "username", as PREFERENCE_USERINFO_NAME, so both names read and
	 * write one preference entry.
	 */
	public static String PREFERENCE_USER_NAME="username";
	public static String PREFERENCE_RONG_TOKEN="rong_token";
	public static String PREFERENCE_ASSESS_TOKEN="assess_token";
	public static String PREFERENCE_SHARE_CODE="share_code";
	public static String PREFERENCE_ARTICLEMODEL_CODE = "articlemodel";
	public static String PREFERENCE_PASSWORD="password";
	public static String PREFERENCE_UPOPENID="upopenid";
	/*版本号*/
	public static String PREFERENCE_VERSION="version";
	/*版本信息*/
	public static String PREFERENCE_VERSIONMSG="versionmsg";
	/*微官网地址*/
	public static String PREFERENCE_WFWEBPATH="wfwebpath";
	
	public static String DEVICETOKEN = "deviceToken";
	/*umeng分享appid*/
	public static String UMENG_SHAREAPP = "umengshareapp";
	
	//搜索微官网的类型
	public static String PREFERENCE_WFTYPE ="wftype";
	
	//记录历史搜索
	public static String PREFERENCE_HISTORYSEARCH = "HistorySearch";
	
	//当前显示的Fragmentid
	public static int CurrentFragmentId = 0;
	
	/**
	 * Plain HashMap shared by all callers, with no synchronization of its own.
	 */
	public static Map<Integer,String> SearchMap = new HashMap<Integer, String>();
	public static String BppTokenId = "";
	
	//手机屏幕大小
	public static int SCREENHEIGHT = 0;
	/**
	 * Both screen dimensions stay 0 until they are assigned.
	 */
	public static int SCREENWIDTH = 0;
	
	
	/**
	 * Unlike PATH_UPGRADE_APK_FILENAME, which is a bare file name, these are paths under
	 * /mobileApk.
	 */
	public static final String URL_NEW_APP = "/mobileApk/qmw-mobile.apk";
	
	public static final String URL_Share_APP = "/mobileApk/qmw-share.apk";
}
