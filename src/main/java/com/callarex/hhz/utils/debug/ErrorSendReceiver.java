/*
 * Broadcast receiver that turns an error-report intent into an email to a fixed developer mailbox.
 * onReceive reads the error text, login name and package from the intent extras, and version and
 * phone details from DeviceUtils, all on the calling thread. A new background thread then logs the
 * error through DebugUtil and mails a body built by getError. The GMailSender is created once per
 * receiver from the static account held at construction time, so setAccount must run before a
 * receiver is created to take effect.
 */
package com.callarex.hhz.utils.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pribero.ssy.properties.Config;
import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.DebugUtil;
import com.pribero.ssy.utils.DeviceUtils;
import com.pribero.ssy.utils.StringUtils;

/**
 * 错误日志发送
 * 
 */
public class ErrorSendReceiver extends BroadcastReceiver {
	/**
	 * Intent action name for error reports; onReceive itself does not check the action of the
	 * intents it gets.
	 */
	public static final String ERROR = "com.dalritra.ErrorSendReceiver.ERROR";
	/**
	 * The mail account the reports are sent with is a setting, like GMailSender.setServer: the
	 * values here are placeholders, and the real account is given with setAccount, not written here.
	 */
	private static String mailUser = "debug@mail.example";
	private static String mailPassword = "YOUR_MAIL_PASSWORD";
	private Config config;
	private GMailSender sender;

	public ErrorSendReceiver() {
		sender = new GMailSender(mailUser, mailPassword);// 发送账号，密码
	}

	/** The account of the receivers created from now on. */
	public static void setAccount(String user, String password) {
		mailUser = user;
		mailPassword = password;
	}

	public void onReceive(final Context context, Intent intent) {
		if (this.config == null) {
			this.config = new Config(context);
		}

		// Server address as host:port, e.g. serverIp "srv" and port 8080 give "srv:8080".
		final String serverIp = new StringBuilder(String.valueOf(Contants.serverIp)).append(":").append(Contants.httpServerPort)
				.toString();

		final String error = intent.getStringExtra("error");

		final int versionCode = DeviceUtils.getVersionCode(context);
		final String versionName = DeviceUtils.getVersionName(context);
		final String phoneNumber = DeviceUtils.getPhoneNumber(context);
		
		final String username = intent.getStringExtra("username");
		
		String  pkgExtra=intent.getStringExtra("pkg");//包名
		
		// A blank or missing pkg extra falls back to this app's own package name, which starts the
		// mail subject.
		final String   pkg=StringUtils.isBlank(pkgExtra)?context.getPackageName():pkgExtra;

		// Mail is sent off the main thread because Android does not allow network access there. A
		// failure is only printed, so that report is lost with no retry.
		new Thread(new Runnable() {
			public void run() {
				try {

					DebugUtil.error(error);

					// 发送邮件到开发人员邮箱
					sender.sendMail(pkg + "程序bug", getError(versionCode, versionName, phoneNumber, username, serverIp, error),
							"debug@mail.example", "debug@mail.example");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The body is one labelled line per field followed by the raw error text. A null username or
	 * error is appended as the text "null".
	 */
	private String getError(int versionCode, String versionName, String phoneNumber, String username, String serverIp, String error) {

		StringBuffer sb = new StringBuffer();

		sb.append("软件版本号:").append(versionCode).append("\n");

		sb.append("软件版本名称:").append(versionName).append("\n");

		sb.append("SIM卡号:").append(phoneNumber).append("\n");

		sb.append("登录帐号:").append(username).append("\n");

		sb.append("手机型号:").append(Build.MODEL).append("\n");

		sb.append("手机厂商:").append(Build.MANUFACTURER).append("\n");

		sb.append("SDK版本:").append(Build.VERSION.SDK).append("\n");

		sb.append("系统版本:").append(Build.VERSION.RELEASE).append("\n");

		sb.append("服务器地址:").append(serverIp).append("\n");

		sb.append(error);

		return sb.toString();
	}

}
