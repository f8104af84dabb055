/*
 * Sends GET and POST requests through one AsyncHttpClient and reports results to a
 * NetWorkTaskListener. URL, parameters, headers and the signing flag are copied from the listener
 * at construction. Each request method checks connectivity, applies headers, builds RequestParams
 * (signed when isSig is set) and passes in an AsyncDataHandler. That handler's onStart and
 * onFinish toggle isHaveRequest, so calls made while a request is in flight are dropped.
 */
package com.dalritra.android.asyncTask;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.Header;

public class NetWorkTask extends BaseNetWorkTask {

	/**
	 * Both constructors set a 20000 ms timeout; headers added to this client persist across
	 * requests.
	 */
	private final AsyncHttpClient mClient = new AsyncHttpClient();
	private String mLoadTag;
	private String mNetWorkInvalidHint = "未检测到网络连接， 请检查您的网络设置！";
	HashMap<String, String> mheaders;
	String mUrl;
	HashMap<String, Object> mLoadParams;
	HashMap<String, Object> mLoadMoreParams;
	private Context c;
	private boolean isHaveRequest;
	private boolean isSig;
	private String mRequestTag;

	/**
	 * Listener values are read once here; later changes to what its getters return are not seen.
	 */
	public NetWorkTask(Context c, NetWorkTaskListener listener) {
		this.c = c;
		mNetWorkTaskListener = listener;
		mClient.setTimeout(20000);
		if(listener != null) {
			mLoadParams = listener.getLoadParams();
			mLoadMoreParams = listener.getLoadMoreParms();
			mUrl = listener.getUrl();
			mheaders = listener.getHeaders();
			isSig = listener.isSig();
		}
	}
	
	/**
	 * Also stores a tag that is passed back unchanged in every loadSuccess.
	 */
	public NetWorkTask(Context c, String requestTag, NetWorkTaskListener listener) {
		this.c = c;
		mNetWorkTaskListener = listener;
		this.mRequestTag = requestTag;
		mClient.setTimeout(20000);
		if(listener != null) {
			mLoadParams = listener.getLoadParams();
			mLoadMoreParams = listener.getLoadMoreParms();
			mUrl = listener.getUrl();
			mheaders = listener.getHeaders();
			isSig = listener.isSig();
		}
	}


	public void post() {
		// Set before the connectivity and in-flight checks, so it reflects the latest call even
		// when that call sends nothing.
		mLoadTag = "post";
		if (!Tools.is_net_on(c)) {
			mNetWorkTaskListener.loadFaild(mNetWorkInvalidHint);
		} else {
			if (isHaveRequest ) {
				
			} else {
				addHeader();
				mClient.post(c, mUrl,
						getParams(mLoadParams), new AsyncDataHandler());
			}

		}
	}

	public void get() {
		mLoadTag = "get";
		if (!Tools.is_net_on(c)) {
			mNetWorkTaskListener.loadFaild(mNetWorkInvalidHint);
		} else {
			// Only reached when is_net_on was true, so this toast appears just if connectivity
			// dropped between the two checks.
			showNetWorkStatusHint();
			if (isHaveRequest) {
				
			} else {
				addHeader();
				mClient.get(c, mUrl,
						getParams(mLoadParams), new AsyncDataHandler());
			}

		}
	}

	public void getMore() {
		mLoadTag = "getMore";
		if (!Tools.is_net_on(c)) {
			mNetWorkTaskListener.loadFaild(mNetWorkInvalidHint);
		} else if (isHaveRequest) {
		} else {
			addHeader();
			mClient.get(c, mUrl, getParams(mLoadMoreParams),
					new AsyncDataHandler());
		}

	}

	public void setNetWorkInvalidHint(String s) {
		// Null or empty text is ignored, keeping the previous hint.
		if (!TextUtils.isEmpty(s)) {
			mNetWorkInvalidHint = s;
		}
	}
	
	private void addHeader(){
		// Rebuilt on every request from the device model, SDK level and release string.
		mClient.setUserAgent("UltraME ( mobile : "+Build.MODEL+",android SDK : "+Build.VERSION.SDK+",android version : "+Build.VERSION.RELEASE+")") ;
		if(mheaders != null && mheaders.size() > 0) {
			Set<Entry<String, String>> heads = mheaders.entrySet();
			for (Entry<String, String> maps : heads) {
				mClient.addHeader(maps.getKey(), maps.getValue());
			}
		}
	}
	
	/**
	 * Writes header entries into the given parameter map itself, so the listener's map keeps them
	 * and they are sent and signed as ordinary parameters; nothing happens if either map is null.
	 */
	private void addHeaderSig(HashMap<String, String> header, HashMap<String, Object> params){
		if (params != null && header != null && header.size() > 0) {
			Set<Entry<String, String>> heade = header.entrySet();
			for(Entry<String, String>headers : heade) {
				params.put(headers.getKey(), headers.getValue());
			}
		}
	}

	private RequestParams getParams(HashMap<String, Object> map) {
		RequestParams params = new RequestParams();
		if(isSig){
			addHeaderSig(mheaders, map);
		}
		if (map != null && map.size() > 0) {
			Set<Entry<String, Object>> paramsSet = map.entrySet();
			for (Entry<String, Object> maps : paramsSet) {
				params.put(maps.getKey(), maps.getValue());
			}
			// sig is computed before it is added, so it never signs itself; a null or empty map
			// returns empty params without sig.
			if(isSig){
				String sig = getSign(map);
				params.put("sig", sig);
			}
			return params;
		} else {
			return params;
		}
	}
	
	/**
	 * Joins the sorted key=value strings with no separator, appends a fixed suffix and URL-encodes
	 * the result as UTF-8. For {b=2, a=1} the sorted list a=1, b=2 gives "a=1b=2" plus the suffix.
	 * Any exception leaves sig null.
	 */
	private String getSign(Map<String, Object> map) {
		String sig = null;
		List<String> list = new ArrayList<String>();
		try {
			Iterator<String> ite = map.keySet().iterator();
			while(ite.hasNext()){
				StringBuffer buffer = new StringBuffer();
				String key = ite.next();
				Object value = map.get(key);
				buffer.append(key);
				buffer.append("=");
				buffer.append(value);
				list.add(buffer.toString());
			}
			Collections.sort(list);
			StringBuffer bf = new StringBuffer();
			for(String param : list) {
				bf.append(param);
			}
			bf.append("SIGN_SALT_PLACEHOLDER");
			sig = URLEncoder.encode(bf.toString(),"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sig;
		
	}
	void showNetWorkStatusHint() {
		if (!Tools.is_net_on(c)) {
			Toast.makeText(c, mNetWorkInvalidHint, Toast.LENGTH_LONG).show();
		}
	}

	
	public class AsyncDataHandler extends AsyncHttpResponseHandler {

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
			if (mNetWorkTaskListener != null) {
				mNetWorkTaskListener.loadSuccess(bytes, mLoadTag ,mRequestTag);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (mNetWorkTaskListener != null) {
				// Only error.toString() reaches the listener; the status code and response body
				// are dropped.
				mNetWorkTaskListener.loadFaild(error.toString());
			}

		}

		@Override
		public void onProgress(int bytesWritten, int totalSize) {
			super.onProgress(bytesWritten, totalSize);
		}

		@Override
		public void onStart() {
			super.onStart();
			isHaveRequest = true;
			if (mNetWorkTaskListener != null) {
				mNetWorkTaskListener.showLoadingDialog();
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			isHaveRequest = false;
			if (mNetWorkTaskListener != null) {
				mNetWorkTaskListener.disMissLoadingDialog();
			}
		}
	}
}
