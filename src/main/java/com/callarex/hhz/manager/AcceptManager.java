/*
 * Sends an acceptance request for one record on a worker thread and reports the outcome through a
 * Handler. run builds an XML document holding baseid, baseSchema and taskId, posts it under
 * service code G2001 and checks the reply's legality flag. The handler gets what 1 with a map
 * holding baseid. It gets what 2 with a map holding errorMessage when the network is off, the
 * reply is not legal or any step throws.
 */
package com.callarex.hhz.manager;

import android.os.Handler;

import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.common.XMLUtil;

import java.util.HashMap;
import java.util.Map;

public class AcceptManager implements Runnable
{

	private static final String TAG = AcceptManager.class.getSimpleName();
	public Map<String,String> paramMap = new HashMap<String,String>();
    private UltraApplication ultraApplication;
	
	/**
	 * The same map object is sent with every message, so keys left by an earlier run of this
	 * instance stay in it.
	 */
	Map<String ,  Object> map = new HashMap<String, Object>();
	

    private Handler handler;

	
	private String baseid;
	
	private String taskId;
	private String baseSchema;
	
	
	/**
	 * Results reach the caller only as messages on this handler's thread, what 1 for success and
	 * what 2 for failure.
	 */
	public AcceptManager(String baseid,String baseSchema,String taskId,Handler handler,UltraApplication ultraApplication)
	{
		this.baseid=baseid;
		this.taskId=taskId;
		this.baseSchema = baseSchema;
		this.handler = handler;
		this.ultraApplication = ultraApplication;
		
		
		
	}
	
	public void run()
	{
		try
		{
			String errorMessage = "访问失败";
			paramMap.put("username", this.ultraApplication.getConfig()
					.getUserName());
			paramMap.put("password", this.ultraApplication.getConfig()
					.getPassWord());
			
			paramMap.put("baseid", baseid);
			String result;
			//判断网络是否可用
			if(NetWork.checkWork(this.ultraApplication) == 1){
				//获取网络请求对象
				HttpUtil hc = new HttpUtil(this.ultraApplication);
			    HttpPostXml tc = new HttpPostXml(this.ultraApplication);
			    
		    	// The three values go in as child elements of recordInfo, and the serialized
		    	// document is sent as inputXml.
		    	tc.addElement(tc.recordInfo, "baseid", baseid);

		    	
		    	tc.addElement(tc.recordInfo, "baseSchema",baseSchema);
		    	tc.addElement(tc.recordInfo,"taskId",taskId);

				
				//封装post请求参数
	        	Map<String,String> parmas=new HashMap<String,String>();
	        	parmas.put("serviceCode", "G2001");
	        	parmas.put("inputXml", tc.doc.asXML());
	        	System.out.println("登陆请求地址。。。。。。"+tc.doc.asXML());
			    //发送请求
	        	result = hc.Sent(parmas);

			}else{
				result = errorMessage;
				map.put("errorMessage",errorMessage);
				handler.sendMessage(handler.obtainMessage(2, map));
				return;
			}

            // The reply is read as XML. An exception anywhere in run is printed and reported as
            // what 2.
            XMLUtil xml = new XMLUtil(result);
            //获取请求结果
            boolean isLegal = xml.getIsLegal();

		    if (isLegal){

		    	map.put("baseid", baseid);
		    	handler.sendMessage(handler.obtainMessage(1, map));

	        }else{
	        	map.put("errorMessage","受理失败!");
	        	handler.sendMessage(handler.obtainMessage(2, map));
	        }
	         
	     }
		catch (Exception e)
        {
       	 e.printStackTrace();
       	 map.put("errorMessage","受理失败!");
       	 handler.sendMessage(handler.obtainMessage(2, map));
        }
	}
}
