/*
 * Logs a user in on a worker thread, either with a token or with a username and password, and
 * reports through a Handler. run fills paramMap with the credentials, service code C001, the
 * platform and device data, and posts it as JSON under "input". It reads the reply as a flat map
 * of strings. A non-blank token in the reply is saved with the username in the application config
 * and gives what 1. Otherwise the handler gets what 2, with an error text in the shared map.
 */
package com.callarex.hhz.manager;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.UltraApplication;

import java.util.HashMap;
import java.util.Map;

public class LoginManager implements Runnable
{

	private static final String TAG = LoginManager.class.getSimpleName();
	public Map<String,String> paramMap = new HashMap<String,String>();
    private UltraApplication ultraApplication;
    private Handler mHandler;
    private String username;
	private String password;
	private String token;
	
	
	Map<String ,  Object> map = new HashMap<String, Object>();
	
	private String logintype;


	
	
	
	/**
	 * Token login: username and password stay null, and Gson leaves null map values out of the
	 * JSON input.
	 */
	public LoginManager(String token,Handler mHandler,UltraApplication ultraApplication)
	{
		this.logintype = "me";
		this.token = token;
		this.mHandler = mHandler;
		this.ultraApplication = ultraApplication;
		
		
		
	}
	
	/**
	 * Password login; token stays null. logintype reaches only the HttpPostXml built for the log
	 * line, not the request body.
	 */
	public LoginManager(String username,String password,Handler mHandler,UltraApplication ultraApplication)
	{
		this.username = username;
		this.password = password;
		this.mHandler = mHandler;
		this.ultraApplication = ultraApplication;
		logintype = "app";
		
		
		
	}
	@SuppressWarnings("unchecked")
	public void run()
	{
		try
		{
			String errorMessage = "访问失败";
			paramMap.put("username", username);
			paramMap.put("password", password);
			paramMap.put("token", token);
			paramMap.put("code", "C001");
			paramMap.put("ce", "android");
			// devicetoken comes from the stored config. deviceId is added only when the telephony
			// lookup succeeds; any exception there, such as a missing permission, just leaves the
			// key out.
			String device_token = this.ultraApplication.getConfig().getDeviceToken();
			paramMap.put("devicetoken", device_token);
			try {
				TelephonyManager tm = (TelephonyManager) this.ultraApplication.getSystemService(Context.TELEPHONY_SERVICE);
				paramMap.put("deviceId", tm.getDeviceId());
			}catch (Exception e){
				// 取不到设备号时不传
			}

			Gson gson = new Gson();
			String result;

			//判断网络是否可用
			if(NetWork.checkWork(this.ultraApplication) == 1){
	        	//获取要发送的信息
	        	String input = gson.toJson(paramMap);
				//获取网络请求对象
				HttpUtil hc = new HttpUtil(ultraApplication);
			    // tc is used only for the log line, so it leaves out the username, password and
			    // token. The request body is the JSON of paramMap under the key "input".
			    HttpPostXml tc = new HttpPostXml(ultraApplication,null,null,null,logintype);

	        	Map<String,String> parmas=new HashMap<String,String>();
	        	parmas.put("input", input);
				System.out.println("登陆请求地址。。。。。。"+tc.doc.asXML());
	        	result = hc.Sent(parmas);
			}else{
				result = errorMessage;
				map.put("errorMessage",errorMessage);
				mHandler.sendMessage(mHandler.obtainMessage(2, map));
				return;
			}
		     
			try
			{
				// A reply that is not a JSON object of strings throws and is reported as wrong
				// credentials. An empty reply parses to null and gets the same message.
				Map<String,String> infoMap = gson.fromJson(result,new TypeToken<Map<String, String>>(){}.getType());
			    if(infoMap != null)
			    {
					if(infoMap.get("token") != null &&  StringUtils.isNotBlank(infoMap.get("token")))
				    {
					    // The access token and username are written to config before the success
					    // message is sent.
					    ultraApplication.getConfig().setAssessToken(infoMap.get("token"));
					    ultraApplication.getConfig().setUserName(username);
						mHandler.sendMessage(mHandler.obtainMessage(1, map));
							ultraApplication.getConfig().setUmengShareid(infoMap.get("umengShareId"));
				    }else{
						// The server's errmsg becomes the error text, and it is null when the
						// reply has none.
						map.put("errorMessage",infoMap.get("errmsg"));
				        mHandler.sendMessage(mHandler.obtainMessage(2, map));
	            } 
			    }else{
				   map.put("errorMessage","手机号或密码不正确!");
				   mHandler.sendMessage(mHandler.obtainMessage(2, map));
			    }
			}catch (Exception e)
			{
				e.printStackTrace();
				map.put("errorMessage","手机号或密码不正确!");
				mHandler.sendMessage(mHandler.obtainMessage(2, map));
			}
	     }
		catch (Exception e)
        {
       	 // Exceptions outside the reply parsing are only printed, and no message reaches the
       	 // handler then.
       	 e.printStackTrace();
        }
	}

}
