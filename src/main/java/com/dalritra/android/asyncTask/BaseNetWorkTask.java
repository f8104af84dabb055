/*
 * Defines the callback contract a network task uses to read its request settings (URL, parameters,
 * headers, signing flag) and to report loading, success and failure, plus the field holding that
 * listener.
 */
package com.dalritra.android.asyncTask;

import java.util.HashMap;

public class BaseNetWorkTask {
	
	  public interface NetWorkTaskListener {
	    	
	        public void loadSuccess(byte[] bytes , String loadTag ,String requestTag);

	        public void loadFaild(String Msg);

			public void showLoadingDialog();

			public void disMissLoadingDialog();

			public HashMap<String, Object> getLoadMoreParms();
			
			public HashMap<String, Object> getLoadParams();

			public HashMap<String, String> getHeaders();

			public String getUrl();

			public boolean isSig();
	    
	    }
	    
		public NetWorkTaskListener mNetWorkTaskListener;
	    
	    protected void setOnNetWorkTaskListener( NetWorkTaskListener netWorkTaskListener ) {
	    	
	    	mNetWorkTaskListener = netWorkTaskListener;
	    }
}
