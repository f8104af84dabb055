/*
 * Account login form. onLogin checks that both fields are filled, shows a progress state, encodes
 * the password with CryptUtils under LOGIN_KEY, saves the credentials if auto sign-in is checked,
 * and runs LoginManager on another thread. LoginManager answers through mHandler: what 1 opens
 * MainActivity and closes this screen, and what 2 shows the returned error and restores the
 * button. The register and tips links open RegisterActivity and BackPwdActivity. The savepassword
 * label toggles the auto sign-in checkbox.
 */
package com.callarex.hhz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribero.ssy.utils.CryptUtils;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.manager.LoginManager;
import com.callarex.hhz.widget.UltraDialog;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "LoginActivity";

	LinearLayout login_btn;
	ProgressBar progress;
	CheckBox cb_auto_sign_in;
	ImageButton rl_btn_setting;
	TextView savepassword;
	TextView login_btn_text, register, tv_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initView();
	}

	@Override
	public void initView() {
		login_btn = (LinearLayout) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		rl_btn_setting = (ImageButton) findViewById(R.id.rl_btn_setting);
		rl_btn_setting.setOnClickListener(this);
		progress = (ProgressBar) findViewById(R.id.progress);
		savepassword = (TextView) findViewById(R.id.savepassword);
		savepassword.setOnClickListener(this);
		cb_auto_sign_in = (CheckBox) findViewById(R.id.cb_auto_sign_in);

		login_btn_text = (TextView) findViewById(R.id.login_btn_text);
		// The paint is kept so that fake bold can be turned on at the end of initView; this draws
		// the button text bold without a bold typeface.
		TextPaint tp = login_btn_text.getPaint();
		register = (TextView) findViewById(R.id.register);
		tv_tips = (TextView) findViewById(R.id.tv_tips);
		register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
				startActivity(intent);
			}
		});

		tv_tips.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this, BackPwdActivity.class);
				startActivity(intent);
			}
		});

		tp.setFakeBoldText(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(LoginActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;

			case 2:
				// On failure, msg.obj is a map whose errorMessage entry is shown. The spinner and
				// button label are reset so the user can try again.
				Map<String, Object> out = (Map<String, Object>) msg.obj;
				new UltraDialog.AlertDialog(LoginActivity.this,
						(String) out.get("errorMessage"))
						.show();
				progress.setVisibility(View.GONE);
				login_btn_text.setText(getString(R.string.login));
				break;

			}
		}
	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.login_btn:
			onLogin();
			break;

				// Tapping the label flips the checkbox, so the text works as part of the checkbox.
				case R.id.savepassword:
				if(cb_auto_sign_in.isChecked())
					cb_auto_sign_in.setChecked(false);
				else cb_auto_sign_in.setChecked(true);
				break;
			
		}
	}

	/**
	 * @see 账号登录
	 */
	private void onLogin() {
		// 隐藏键盘
		try {

			// Hiding the keyboard is best-effort: a failure is only logged, and login continues.
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			if (inputMethodManager != null && getCurrentFocus() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		String id = readEditor(R.id.login_account_auto);
		String pw = readEditor(R.id.login_password_et);

		// An empty account or password stops here with an alert, and no request is sent. Text made
		// only of spaces passes this check.
		if (id.length() == 0) {
			new UltraDialog.AlertDialog(this, getString(R.string.inputAccount)).show();
			return;
		}

		if (pw.length() == 0) {
			new UltraDialog.AlertDialog(this,getString(R.string.inputPwd)).show();
			return;
		}
		progress.setVisibility(View.VISIBLE);
		login_btn_text.setText(getString(R.string.logining));
		// The encoded form is both sent and stored. IndexActivity's auto login passes the stored
		// value to LoginManager unchanged.
		pw = CryptUtils.getInstance(CryptUtils.LOGIN_KEY).encode(pw);
		// Credentials are saved before the server answers, so a failed login still leaves them
		// stored for auto login.
		if(cb_auto_sign_in.isChecked()){
			ultraApplication.getConfig().setUserName(id);
			ultraApplication.getConfig().setPassWord(pw);
		}
		ultraApplication.runOnOtherThread(new LoginManager(id, pw, mHandler,
				ultraApplication));

	}

	/**
	 * Returns the text of the EditText with this id, or "" if there is no such view, so callers
	 * can test the length without a null check.
	 */
	protected String readEditor(int id) {
		EditText et = (EditText) findViewById(id);
		if (et == null) {
			return "";
		}
		return String.valueOf(et.getText());
	}

}
