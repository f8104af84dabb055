/*
 * Asks the server for share data on a worker thread, under service code C003. run adds the stored
 * username, the device id and the first share package from config that is installed on this
 * device. It posts the map as JSON under "input". The reply, parsed as a map of strings, goes to
 * the handler as what 1, or null goes as what 2.
 */
package com.callarex.hhz.manager;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.CryptUtils;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.ShareUtils;
import com.callarex.hhz.common.UltraApplication;

import java.util.HashMap;
import java.util.Map;

public class ShareManager implements Runnable
{

	private static final String TAG = ShareManager.class.getSimpleName();
	public Map<String, String> paramMap = new HashMap<String, String>();
	private UltraApplication ultraApplication;

	Map<String, Object> map = new HashMap<String, Object>();

	/**
	 * This class never sets token, username or password. Token therefore goes out as null and is
	 * left out of the JSON by Gson.
	 */
	private String token;
	private String logintype = "app";
	private Handler mHandler;
	private String username;
	private String password;


	public ShareManager(Handler mHandler, UltraApplication ultraApplication)
	{
		this.mHandler = mHandler;
		this.ultraApplication = ultraApplication;

	}

	@SuppressWarnings("unchecked")
	public void run()
	{
		try
		{
			String errorMessage = "访问失败";
			paramMap.put("username", this.ultraApplication.getConfig()
					.getUserName());
			paramMap.put("token", token);
			paramMap.put("code", "C003");
			paramMap.put("ce", "android");
			try {
				TelephonyManager tm = (TelephonyManager) this.ultraApplication.getSystemService(Context.TELEPHONY_SERVICE);
				paramMap.put("deviceId", tm.getDeviceId());
			}catch (Exception e){
				// 取不到设备号时不传
			}

			String shareIds = this.ultraApplication.getConfig().getUmengShareid();
			String sharepackage = "";
			// shareIds is a comma-separated list of encoded package names. Each one is decoded
			// only to test whether it is installed, and the encoded form is what gets sent. With
			// none configured or none installed, sharepackage is an empty string.
			if(StringUtils.isNotEmpty(shareIds)){
				String[] encodedPackages =shareIds.split(",");
				// 取第一个本机已安装的分享包名
				for(String spackage:encodedPackages){
					CryptUtils cryptUtils = CryptUtils.getInstance("");
					if(ShareUtils.isPackageInstalled(UltraApplication.getContext(), cryptUtils.decode(spackage))){
						sharepackage = spackage;
						break;
					}
				}

			}
			// The key is always present, so the server sees an empty string rather than a missing
			// field when no package matched.
			paramMap.put("sharepackage", sharepackage);



			Gson gson = new Gson();
			String result;
            //判断网络是否可用
            if(NetWork.checkWork(this.ultraApplication) == 1){
                //获取要发送的信息
                String input = gson.toJson(paramMap);
                //获取网络请求对象
                HttpUtil hc = new HttpUtil(ultraApplication);
                new HttpPostXml(ultraApplication,username,password,token,logintype);

                Map<String,String> parmas=new HashMap<String,String>();
                parmas.put("input", input);
                result = hc.Sent(parmas);

            }else{
                result = errorMessage;
                map.put("errorMessage",errorMessage);
                mHandler.sendMessage(mHandler.obtainMessage(2, map));
            }

			Map<String, String> infoMap = gson.fromJson(result,new TypeToken<Map<String, String>>()
							{
							}.getType());
			if (infoMap != null)
			{
				mHandler.sendMessage(mHandler.obtainMessage(1,
						infoMap));
			}else{
				mHandler.sendMessage(mHandler.obtainMessage(2,
						null));
			}


		} catch (Exception e)
		{
			// Failures here are only printed, and no message reaches the handler.
			e.printStackTrace();
		}
	}
}
