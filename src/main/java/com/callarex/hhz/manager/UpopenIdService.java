/*
 * Started as a service, it launches one worker through the application's runOnOtherThread in
 * onCreate and stops itself when the worker's reply reaches mHandler. The worker posts code C006,
 * an apk name found by ApkSearchUtils and the stored username as JSON under "input". It then
 * parses the reply as a map of strings. The handler saves upopenid from that map into config
 * whenever the map is not null.
 */
package com.callarex.hhz.manager;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribero.ssy.utils.ApkSearchUtils;
import com.pribero.ssy.utils.HttpUtil;
import com.callarex.hhz.common.UltraApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器请求upopenid并保存下来
 *
 */

public class UpopenIdService  extends Service
{
    
	/**
	 * Filled by the inner worker through the outer instance, so it belongs to this service object.
	 */
	public Map<String,String> paramMap = new HashMap<String,String>();
	UltraApplication ultraApplication = null;
    
	//保存请求结果
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{			
			//耗时任务已完成，停止Service
			UpopenIdService.this.stopSelf();
			
			Map<String , Object> out = (Map<String, Object>) msg.obj;
			if (out != null)
			{
				ultraApplication.getConfig().setUpopenid((String) out.get("upopenid"));
			}
		}
	};

	@Override
	public void onCreate()
	{
		super.onCreate();
		// onCreate runs once per service instance and onStart does nothing, so further starts
		// while the service lives send no new request.
		ultraApplication = UltraApplication.getInstance();
		// 开辟子线程来完成耗时操作
        ultraApplication.runOnOtherThread(new sendUpopenId(
                mHandler,ultraApplication));
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
    
    /*耗时工作线程 */
    
    public class sendUpopenId implements Runnable
    {
           
        Handler mHandler;
        UltraApplication  ultraApplication;
        
        //构造函数，取得传递过来的handler对象
        public sendUpopenId (Handler _mHandler, UltraApplication ultraApplication) 
        {
            mHandler = _mHandler;
            this.ultraApplication = ultraApplication;
        }   
       
        @Override
        public void run() //线程启动后运行的代码
        {
        	String apkname = new ApkSearchUtils(UpopenIdService.this).getApkName(".apk", "bz-mobile-");
        	paramMap.put("code", "C006");
    		paramMap.put("apkname", apkname);
    		paramMap.put("openid", ultraApplication.getConfig().getUserName());
    	    
    	    HttpUtil hc = new HttpUtil(null);
    		
    		Map<String, String> parmas = new HashMap<String, String>();
    		
    		Gson gson = new Gson();
            String input = gson.toJson(paramMap);
        	parmas.put("input", input);
        	
            String result = hc.Sent(parmas);

            Map<String, String> infoMap = null;
            try {
                infoMap = gson.fromJson(result,
    				new TypeToken<Map<String, String>>() { }.getType());
            } catch (Exception e) {
                // A reply that is no JSON map counts as no result, so the service still stops.
                e.printStackTrace();
            }
    				        	 
            //把结果交给主线程处理
            mHandler.sendMessage(mHandler.obtainMessage(2, infoMap));
        }
    }

}
