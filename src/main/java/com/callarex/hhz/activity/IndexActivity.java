/*
 * Start-up screen that first asks the server whether a newer app version exists, then logs in
 * automatically. VersionRunnable runs on another thread and posts to vHandler: what 1 either
 * offers the update or goes to login, and what 2 shows a toast and goes to login. login prefers a
 * "subToken" intent extra over stored credentials. LoginManager answers through mHandler, which
 * opens MainActivity on success or LoginSelectActivity otherwise. vHandler also takes the download
 * progress and done messages, which share progress, saveFileName and downloadDialog with the
 * download code.
 */
package com.callarex.hhz.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.UmengRegistrar;
import com.pribero.ssy.utils.StringUtils;
import com.callarex.hhz.R;
import com.callarex.hhz.base.BaseActivity;
import com.callarex.hhz.common.UltraApplication;
import com.callarex.hhz.manager.LoginManager;
import com.callarex.hhz.manager.VersionManager;
import com.callarex.hhz.servier.VersionService;
import com.callarex.hhz.widget.UltraDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * @see app首页
 * 
 */
public class IndexActivity extends BaseActivity {

	public Handler handler = new Handler();
	/**
	 * When push registration completes, the token is read from UmengRegistrar and stored in the
	 * config. The store is posted through handler, so it runs on the main thread.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					String device_token = UmengRegistrar
							.getRegistrationId(IndexActivity.this);
					ultraApplication.getConfig().setDeviceToken(device_token);
				}
			});
		}
	};
	private LinearLayout help;
	/**
	 * Both outcomes finish this screen, so pressing back from the next screen does not return to
	 * the start-up screen.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Intent intent = new Intent(IndexActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;

			case 2:
				Intent intent1 = new Intent(IndexActivity.this,
						LoginSelectActivity.class);
				startActivity(intent1);
				finish();
				break;

			}
		}
	};

	String apkUrl = "";
	boolean islogin = false;
	private ProgressBar mProgressBar;
	private int progress;
	/**
	 * 100 and 200 are kept apart from the 1 and 2 codes that vHandler also handles.
	 */
	private final int WHAT_DOWN_UPDATE = 100, WHAT_DOWN_OVER = 200;
	private String savePath;
	private String saveFileName;
	private AlertDialog downloadDialog;
	private boolean interceptFlag = false;// 用户取消下载

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);

		// Only the version check starts here. Login begins from vHandler once the check answers or
		// fails.
		ultraApplication.runOnOtherThread(new VersionRunnable(ultraApplication));
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void autoLogin(){
		String username = ultraApplication.getConfig().getUserName();
		String password = ultraApplication.getConfig().getPassWord();
		// LoginActivity saves the user name and encoded password when auto sign-in is checked.
		// With no stored name, the user is sent to choose a login method.
		if (!StringUtils.isBlank(username)) {
			ultraApplication.runOnOtherThread(new LoginManager(username, password,
					mHandler, ultraApplication));
		} else {
			Intent intent = new Intent(IndexActivity.this,
					LoginSelectActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void autoLoginMe(String token){
		ultraApplication.runOnOtherThread(new LoginManager(token,
				mHandler, ultraApplication));
	}

	@Override
	protected void onUserLeaveHint() {
	}

	/**
	 * @see 获取服务器最新版本
	 */
	public  class VersionRunnable implements Runnable {

		private UltraApplication ultraApplication;

		public VersionRunnable(UltraApplication ultraApplication) {

			super();

			this.ultraApplication = ultraApplication;

		}

		@Override
		public void run() {

			try {

				VersionService vService = new VersionManager();

				// The boolean result travels boxed in msg.obj. Any exception is sent as what 2, so
				// start-up still goes on to login.
				vHandler.sendMessage(vHandler.obtainMessage(1,
						vService.isUpdate(ultraApplication)));

			} catch (Exception e) {

				vHandler.sendMessage(vHandler.obtainMessage(2));

				e.printStackTrace();

			}

		}

	};

	/**
	 * @see 是否版本更新后成功回调，如果是1则返回更新，0不更新
	 */
	Handler vHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isVersionSuccess((Boolean) msg.obj);
				break;
			case 2:
				isVersionError();
				login();
				break;
			case WHAT_DOWN_UPDATE:
				mProgressBar.setProgress(progress);
				break;
			case WHAT_DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			}
		}

	};

	/**
	 * @see 是否版本更新后成功回调，如果是1则返回更新，0不更新
	 */
	private void isVersionSuccess(boolean isUpdate) {
		if (isUpdate == true) {
			updateApk();
		} else {
			login();
		}
	}

	/**
	 * @see 获取app版本信息失败
	 */
	private void isVersionError() {
		Toast.makeText(ultraApplication, getString(R.string.isVersionError),
				200).show();
	}

	/**
	 * @see更新app方法
	 */
	public void updateApk() {
		// The left button opens the APK address in an external viewer. The right button sets
		// islogin and logs in. Any dismissal runs the listener below, which logs in only if
		// islogin is still false, so the right button does not start a second login.
		apkUrl = ultraApplication.getConfig().getNewApkPath();
		UltraDialog.ConfirmDialog dialog = new UltraDialog.ConfirmDialog(IndexActivity.this,
				getString(R.string.toupdatemsg), ultraApplication.getConfig()
						.getVersionMsg(), getString(R.string.instal),
				getString(R.string.lateron),
				new UltraDialog.OnCustomDialogListener() {

					@Override
					public void rightCallback(Dialog dailog) {
						dailog.dismiss();
						islogin = true;
						login();

					}

					@Override
					public void leftCallback(Dialog dailog) {
						showDownloadDialog();
					}
				});

		dialog.show();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!IndexActivity.this.islogin) {
					login();
				}
			}
		});
	}

	/**
	 * @see 下载APK进行更新
	 */
	private void showDownloadDialog() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(apkUrl);
		intent.setData(content_url);
		startActivity(intent);

	}

	public void login() {
		// A "subToken" extra in the launching intent takes priority over the stored user name and
		// password.
		String token = getIntent().getStringExtra("subToken");
		if(!StringUtils.isEmpty(token))
			autoLoginMe(token);
		else 
		autoLogin();
	}
	
	
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				File apkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);

				int count = 0;
				byte[] buf = new byte[1024];

				while (true) {
					int numread = is.read(buf);
					count += numread;
					// progress is the percentage of the reported content length read so far; for
					// example, 256000 bytes of 1024000 gives 25.
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					vHandler.sendEmptyMessage(WHAT_DOWN_UPDATE);
					// A read of zero or less ends the loop. The last progress update is sent
					// first, then the done message, which closes the dialog and installs.
					if (numread <= 0) {
						// 下载完成通知安装
						vHandler.sendEmptyMessage(WHAT_DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
					// 点击取消就停止下载.
					if (interceptFlag) {
						break;
					}
				}

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * 安装apk
	 */
	private void installApk() {
		// If the APK file was never written, nothing is installed and no message is shown.
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file Uri with the package-archive MIME type hands the APK to the system installer.
		// NEW_TASK is added to the intent's flags.
		intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(intent);

	}

	/**
	 * Thread that prepares a Looper and loops on it, so handlers can be bound to it. getLooper
	 * returns that Looper only when called from this thread, since myLooper reads the calling
	 * thread's Looper.
	 */
	private class RongThread extends Thread {
		private Looper getLooper() {
			return Looper.myLooper();
		}

		@Override
		public void run() {
			Looper.prepare();
			Looper.loop();
			super.run();
		}
	}

}
