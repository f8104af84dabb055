/*
 * Opens an existing workflow task in a web form with mode=MODIFY. The ids travel through static
 * fields, not intent extras. toActivity (from a fragment, with a request code) and
 * notificationToActivity (for a notification's PendingIntent) both write them, and onCreate reads
 * whatever the latest call wrote.
 */
package com.callarex.hhz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;

import com.pribero.ssy.utils.Contants;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.fragment.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class OpenWfActivity extends WebViewBaeActivity {
	/**
	 * Static, so every instance shares one set of values. A later toActivity or
	 * notificationToActivity call overwrites what an earlier notification would open.
	 */
	private static String baseID;
	private static String baseSchema;
	private static String taskID;
	private static String wftype;
	GestureDetector detector;

	/**
	 * @param param
	 *            工作流参数
	 * @param searchV
	 *            搜索内容
	 */
	public static void toActivity(BaseFragment fragment, int num,
			Map<String, String> param, String searchV) {
		Intent intent = new Intent(fragment.getActivity(), OpenWfActivity.class);
		baseID = param.get("BaseID");
		baseSchema = param.get("BaseSchema");
		taskID = param.get("TaskID");
		wftype = param.get("basename");
		search = searchV;
		// The result comes back to the fragment under request code num.
		fragment.startActivityForResult(intent, num);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UltraApplication ultraApplication = UltraApplication.getInstance();

		String serverIp = ultraApplication.getConfig().getServerIp();// 服务器IP
		String wfwebpath = ultraApplication.getConfig().getWfwebpath();
		// 拼路径
		String query = "baseSchema=" + encodeParam(baseSchema) + "&baseID=" + encodeParam(baseID)
				+ "&taskID=" + encodeParam(taskID) + "&bppTokenId=" + encodeParam(Contants.BppTokenId)
				+ "&modetype=mobile" + "&mode=MODIFY&isRefreshParent=false";
		url = "http://" + serverIp + "/" + wfwebpath
				+ "/ultrabpp/view.action?" + query;
		super.initView();
		setTitle(wftype);

	}

	// 通知打开工作流页面
	public static Intent notificationToActivity(BaseActivity activity,
			Map<String, String> param) {
		// Unlike toActivity, this only fills the static fields and returns the intent.
		// MainActivity wraps it in a PendingIntent.
		Intent intent = new Intent(activity, OpenWfActivity.class);
		baseID = param.get("BaseID");
		baseSchema = param.get("BaseSchema");
		taskID = param.get("TaskID");
		wftype = param.get("basename");
		return intent;
	}

	/**
	 * Same rules as in NewWfActivity: UTF-8 encoding, a null value becomes 'null', and the raw
	 * value is kept if encoding throws.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return String.valueOf(value);
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

}
