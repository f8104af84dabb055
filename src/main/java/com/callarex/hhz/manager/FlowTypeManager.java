/*
 * Runs on a worker thread. It posts an empty XML document under L008 and stores the reply's
 * BppTokenId in Contants. It then reads the same reply text as JSON and maps each array element to
 * a FlowTypeMode. Only a top-level JSON array gives a list; an object or any other shape ends as
 * what 2.
 */
package com.callarex.hhz.manager;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.NetWork;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.common.HttpPostXml;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.common.XMLUtil;
import com.callarex.hhz.model.FlowTypeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fetches flow types under service code L008. The collected FlowTypeMode list goes to the handler
 * as what 1, or as what 2 when the network is off or the reply is blank, no JSON list or unreadable.
 */
public class FlowTypeManager implements Runnable
{

	private static final String TAG = FlowTypeManager.class.getSimpleName();
	public Map<String,String> paramMap = new HashMap<String,String>();
    private Handler mHandler;
	private UltraApplication ultraApplication;	
	/**
	 * One list instance is sent with every message, failures included, and a second run of the
	 * same instance appends to what the first collected.
	 */
	List<FlowTypeMode> flowTypes = new ArrayList<FlowTypeMode>();
	

	
	
	public FlowTypeManager(Handler mHandler,UltraApplication ultraApplication)
	{
		this.mHandler = mHandler;
		this.ultraApplication = ultraApplication;
		
		
	}
	
	public void run()
	{
		try
		{
			String errorMessage = "访问失败";
			String result;
			//判断网络是否可用
			if(NetWork.checkWork(ultraApplication) == 1){
				//获取网络请求对象
				HttpUtil hc = new HttpUtil(ultraApplication);
			    HttpPostXml tc = new HttpPostXml(this.ultraApplication);
				//封装post请求参数
	        	Map<String,String> parmas=new HashMap<String,String>();
	        	parmas.put("serviceCode", "L008");
	        	parmas.put("inputXml", tc.doc.asXML());
	        	System.out.println("登陆请求地址。。。。。。"+tc.doc.asXML());

			    //发送请求
	        	result = hc.Sent(parmas);
	        	
			}else{
				result = errorMessage;
				mHandler.sendMessage(mHandler.obtainMessage(2, flowTypes));
				return;
			}
            if (StringUtils.isNotBlank(result))
            {
            	XMLUtil xml = new XMLUtil(result);
    		    // The return value is discarded, so a reply marked not legal still goes on to the
    		    // token and JSON steps.
    		    xml.getIsLegal();
    		    // The token lands in a static field shared by the whole process, and it is set
    		    // before the JSON is checked.
    		    Contants.BppTokenId = xml.getBppTokenId();

    		    JsonParser parser = new JsonParser();
			    Gson gson = new Gson();
			    JsonElement el = parser.parse(result);
			    JsonArray returnData = null;
			    if (el.isJsonObject())
			    {
			        // The object is read but kept nowhere, so returnData stays null and the run
			        // reports what 2.
			        el.getAsJsonObject();
			    }
			    if (el.isJsonArray())
			    {
			        returnData = el.getAsJsonArray();
			    }
			    if (returnData == null)
			    {
			        mHandler.sendMessage(mHandler.obtainMessage(2, flowTypes));
			        return;
			    }
			    Iterator it = returnData.iterator();
			    while (it.hasNext())
			    {
			        JsonElement e = (JsonElement)it.next();
			        // Gson fills each FlowTypeMode by field name. An element that cannot be mapped
			        // throws, and the catch sends what 2 with the elements added so far.
			        FlowTypeMode flowType = gson.fromJson(e, FlowTypeMode.class);
			        
			        flowTypes.add(flowType);
			    }
			    mHandler.sendMessage(mHandler.obtainMessage(1, flowTypes));
		    	return ;
            }
            mHandler.sendMessage(mHandler.obtainMessage(2, flowTypes));
	     }
		catch (Exception e)
        {
       	 e.printStackTrace();
       	 mHandler.sendMessage(mHandler.obtainMessage(2, flowTypes));
        }
	}
}
