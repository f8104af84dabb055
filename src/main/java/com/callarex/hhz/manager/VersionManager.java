/*
 * Decides whether a newer app build exists. isUpdate posts code C004 and the platform as JSON
 * under "input", reads version, message and newapkpath from the reply, and compares the version as
 * a whole number with this package's versionCode. The three values are stored in config only when
 * an upgrade is needed.
 */
package com.callarex.hhz.manager;

import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.servier.VersionService;

import java.util.HashMap;
import java.util.Map;

public class VersionManager implements VersionService
{

	/**
	 * 检测版本
	 * */
	@Override
	public boolean isUpdate(UltraApplication ultraApplication)
	{
		Map<String,String> parmas=new HashMap<String,String>();
    	parmas.put("code", "C004");
    	parmas.put("ce", "android");
    	String versionNewest=null;
    	String versionmsg =null;
    	String newapkpath = null;
    	boolean neadUpgrade=false;
    	try
    	{
    		String result = "";
    		Gson gson = new Gson();
    		// With the network off, result stays empty, so the method returns false without asking
    		// the server.
    		if(NetWork.checkWork(ultraApplication) == 1){
				 //获取要发送的信息
				String input = gson.toJson(parmas);
		    	HttpUtil hc=new HttpUtil(ultraApplication);
			    HttpPostXml tc = new HttpPostXml(ultraApplication);
				     
				Map<String,String> parmasinput=new HashMap<String,String>();
				parmasinput.put("input", input);
				System.out.println("登陆请求地址。。。。。。"+tc.doc.asXML());
				result =  hc.Sent(parmasinput);
			}
    		
    		long  versionOnServer=0;
    		if (StringUtils.isNotEmpty(result))
    		{
	    		try {
	    			
	    			Map<String,String> infoMap = gson.fromJson(result,new TypeToken<Map<String, String>>(){}.getType());
	    			 versionNewest=infoMap.get("version");
	    			 versionmsg=infoMap.get("message");
	    			 newapkpath = infoMap.get("newapkpath");
	    			// A missing or non-numeric version leaves versionOnServer at 0, which rules
	    			// out the upgrade below. For example, "12" parses to 12, while "1.2" throws
	    			// and leaves 0.
	    			versionOnServer = Long.parseLong(versionNewest);
				} catch (Exception e) {
					e.printStackTrace();
				}
	    		 //获取当前客户端版本
	    		 PackageManager pm = ultraApplication.getPackageManager();
	   		     long  versionOnClient =pm.getPackageInfo(ultraApplication.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
	   		     
	   		     // Both values must be positive and the client's lower. Client 11 against server
	   		     // 12 sets the flag; 12 against 12 does not.
	   		     if(versionOnClient>0&&versionOnServer>0 && versionOnClient < versionOnServer){
	   		    	 neadUpgrade=true;
	   		     }
	   		    
    		}
    		
    		if(neadUpgrade){
    			ultraApplication.getConfig().setVersionId(versionNewest);
    			ultraApplication.getConfig().setVersionMsg(versionmsg);
    			ultraApplication.getConfig().setNewApkPath(newapkpath);
    		}
    	} 
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    	return neadUpgrade;
		
    }
	
	
	
	
	/**
	 * Splits a dotted version of exactly three parts. "1.2.3" gives {1, 2, 3}; "1.2" or null gives
	 * {0, 0, 0}; "1.x.3" stops at the bad part and gives {1, 0, 0}.
	 */
	public long[] stringVersionToLong(String version){
		long[] longVersion=new long[3];
		try {
			if(StringUtils.isNotEmpty(version)){
				String[] temp=version.split("\\.");
				if(temp!=null && temp.length==3){
					longVersion[0]=Long.parseLong(temp[0]);
					longVersion[1]=Long.parseLong(temp[1]);
					longVersion[2]=Long.parseLong(temp[2]);
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return longVersion;
		
	}

	@Override
	public String download()
	{
		return null;
	}

}
