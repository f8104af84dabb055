/*
 * Receives WeChat SDK callbacks and turns a successful authorization into an app login. Each
 * incoming intent goes to the shared WeChat API object, which calls back onReq or onResp on this
 * activity. A successful non-share response stores its auth code in the code field. A background
 * WxLoginManager then sends that code to the server with request code C005, reads openid from the
 * JSON reply and passes it to autoLogin. autoLogin either starts LoginManager, whose result
 * messages mHandler turns into MainActivity or LoginSelectActivity, or opens the selection page
 * directly.
 */
package com.callarex.hhz.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.pribero.ssy.utils.HttpUtil;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.activity.LoginSelectActivity;
import com.callarex.hhz.activity.MainActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.base.MyApplication;
import com.callarex.hhz.manager.LoginManager;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private String code;
	private Context context = this;
	UltraApplication ultraApplication = null;
	public Map<String, String> paramMap = new HashMap<String, String>();

	private void handleIntent(Intent intent) {
		MyApplication.Companion.getMWXApi().handleIntent(intent, this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		ultraApplication = UltraApplication.getInstance();
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent consistent with the intent being handled
		// when an existing instance is reused.
		setIntent(intent);
		handleIntent(intent);
	}

	public void onReq(BaseReq req) {
		// Requests are not processed; the activity just closes.
		finish();
	}

	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 类型 2 为分享回调，其余按授权登录处理
			if (2 != resp.getType()) {
				// The cast treats every successful response whose type is not 2 as an
				// authorization response.
				this.code = ((SendAuth.Resp) resp).code;
				Toast.makeText(this.context, "请稍候，授权登录中...",
						Toast.LENGTH_LONG).show();
				ultraApplication
						.runOnOtherThread(new WXEntryActivity.WxLoginManager());
			} else {
				Toast.makeText(this.context, "分享成功", Toast.LENGTH_LONG).show();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		}

		// Runs for every error code, including denied, cancelled and unlisted ones; a login task
		// started above keeps running on its own thread.
		finish();
	}

	public class WxLoginManager implements Runnable {

		public void run() {

			paramMap.put("code", "C005");
			paramMap.put("wxcode", code);
			HttpUtil hc = new HttpUtil(ultraApplication);
			Map<String, String> parmas = new HashMap<String, String>();
			Gson gson = new Gson();
			// paramMap is a shared field, so put overwrites the same two keys on each run before
			// it is serialized, e.g. {"code":"C005","wxcode":"..."} sent under the form key input.
			String input = gson.toJson(paramMap);
			parmas.put("input", input);
			String result = hc.Sent(parmas);

			Type typeofT = new TypeToken<Map<String, String>>() {
			}.getType();

			Map infoMap = gson.fromJson(result, typeofT);
			// Nothing further happens when the reply parses to null or has no non-blank openid.
			if (infoMap != null) {
				String openid = (String) infoMap.get("openid");
				if(StringUtils.isNotBlank(openid)){
					ultraApplication.getConfig().setUserName(openid);
					autoLogin(openid);
				}
			}

		}

	}
	
	private void autoLogin(final String openid) {
		String username = ultraApplication.getConfig().getUserName();
		// run stores openid as the user name just before this call, so the LoginManager branch is
		// taken unless the config returns a blank name.
		if (!StringUtils.isBlank(username)) {
			ultraApplication.runOnOtherThread(new LoginManager(openid,
					"", mHandler, ultraApplication));
		} else {
			// 其他选择页面
			Intent intent = new Intent(WXEntryActivity.this,
					LoginSelectActivity.class);
			WXEntryActivity.this.startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so LoginManager's messages are
	 * handled there. what 1 opens MainActivity, 2 opens LoginSelectActivity, other values are
	 * ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(WXEntryActivity.this,
						MainActivity.class);
				WXEntryActivity.this.startActivity(intent);
				finish();
				break;
			case 2:
				// 其他选择页面
				Intent intent1 = new Intent(WXEntryActivity.this,
						LoginSelectActivity.class);
				WXEntryActivity.this.startActivity(intent1);
				finish();
				break;
			}
		}
	};

}
