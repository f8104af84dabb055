/*
 * Login chooser. One button starts WeChat authorization by sending a SendAuth request through the
 * app-wide WeChat API, and the other opens LoginActivity. Long-pressing the kefu label copies the
 * R.string.QQNUM text to the clipboard and confirms with a toast. umAuthListener only shows a
 * toast for a succeeded, failed or cancelled authorization.
 */
package com.callarex.hhz.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.base.MyApplication;

import java.util.Map;

public class LoginSelectActivity extends BaseActivity {

	private LinearLayout weixin_login;
	private LinearLayout phone_loin;
	private TextView kefu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginselect);
		weixin_login = (LinearLayout) findViewById(R.id.weixin_login);
		phone_loin = (LinearLayout) findViewById(R.id.phone_login);
		weixin_login.setOnClickListener(onClickListener);
		phone_loin.setOnClickListener(onClickListener);

		kefu = (TextView) findViewById(R.id.kefu);
		kefu.setOnLongClickListener(new OnLongClickListenerImpl());
	}
	

	
	private class OnLongClickListenerImpl implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			try {
				// Any failure while copying is swallowed without a message. The long press is
				// always reported as consumed, so no normal click follows it.
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData myClip = ClipData.newPlainText("text", getResources()
						.getString(R.string.QQNUM));
				cmb.setPrimaryClip(myClip);
				Toast.makeText(LoginSelectActivity.this, "已复制到剪贴板", Toast.LENGTH_LONG)
						.show();
			} catch (Exception e) {

			}

			return true;
		}

	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.weixin_login:
				final SendAuth.Req req = new SendAuth.Req();
				// snsapi_userinfo asks WeChat for access to the user's profile. state is a fixed
				// value that WeChat returns with the authorization response.
				req.scope = "snsapi_userinfo";
				req.state = "carjob_wx_login";
				Toast.makeText(LoginSelectActivity.this, "请稍候，微信启动中...",
						Toast.LENGTH_LONG).show();
				MyApplication.Companion.getMWXApi().sendReq(req);

				break;

			case R.id.phone_login:
				Intent intent = new Intent();
				intent.setClass(LoginSelectActivity.this, LoginActivity.class);
				startActivity(intent);

				break;
			}
		}
	};
	private UMAuthListener umAuthListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action,
				Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "Authorize succeed",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize fail",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancel",
					Toast.LENGTH_SHORT).show();
		}
	};

}
