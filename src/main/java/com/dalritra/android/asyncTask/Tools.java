/*
 * Static helpers used across the app: connectivity checks, which NetWorkTask runs before each
 * request, display and keyboard helpers, directory checks, in-place image shrinking and
 * incoming-call ringing. The ringing helpers share one static MediaPlayer that on_voip_come
 * creates and on_voip_come_done stops and releases. Many other helpers swallow exceptions and fall
 * back to an empty, false or zero result.
 */
package com.dalritra.android.asyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {

	private final static String TAG = "Tools";
	
	// 获取软件版本名称
	public static String get_current_version(Context act) {
		// Returns versionName of this app's own package, or an empty string when the lookup
		// throws.
		try {
			PackageManager packageManager = act.getPackageManager();
			String pack_name = act.getPackageName();
			PackageInfo packInfo = packageManager.getPackageInfo(
					pack_name, 0);
			return packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * True only when the active network is available, its type name is MOBILE and its extra info
	 * equals "cmwap", both compared ignoring case.
	 */
	public static boolean is_cmwap(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWrokInfo = manager.getActiveNetworkInfo();
		if (netWrokInfo != null && netWrokInfo.isAvailable()) {
			if (netWrokInfo.getTypeName().equalsIgnoreCase("MOBILE")
					&& "cmwap".equalsIgnoreCase(netWrokInfo.getExtraInfo())) {
				return true;
			}
		}
		return false;
	}
	
	public static String getStringFormRes(Context owner, int resId) {
		return owner.getResources().getString(resId);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Activity context, float dpValue) {
		// Scales by the display density and adds 0.5 before truncating, which rounds to the
		// nearest pixel: 11 dp at density 1.5 is 16.5, plus 0.5 is 17.0, giving 17.
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final float scale = metrics.density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Broadcasts a pause command and gets no reply, so the log line is written whether or not any
	 * player paused.
	 */
	public static void pauseMusic(Context app) {
		try {
			Intent freshIntent = new Intent();
			freshIntent.setAction("com.android.music.musicservicecommand.pause");
			freshIntent.putExtra("command", "pause");
			app.sendBroadcast(freshIntent);
			Log.d("", "music paused");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	static MediaPlayer  mPlaying_voip_ring = null;

	public static void on_voip_come(final Context  context) {
		Tools.pauseMusic(context);
		if (mPlaying_voip_ring != null) {
		} else {
			mPlaying_voip_ring = MediaPlayer.create(context,
					Settings.System.DEFAULT_RINGTONE_URI);
			// MediaPlayer.create returns null when the ringtone cannot be prepared; then nothing
			// rings or vibrates.
			if (mPlaying_voip_ring == null) {
				Log.d("voip", "铃声播放设备失败");
			} else {
				// Both listeners stop, release and clear the shared player so that a later
				// on_voip_come can create a new one.
				mPlaying_voip_ring
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mPlaying_voip_ring.stop();
								mPlaying_voip_ring.release();
								mPlaying_voip_ring = null;
							}
						});
				mPlaying_voip_ring.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						mPlaying_voip_ring.stop();
						mPlaying_voip_ring.release();
						mPlaying_voip_ring = null;
						return false;
					}
				});
				AudioManager am = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				int vol = am.getStreamVolume(AudioManager.STREAM_RING);
				mPlaying_voip_ring.setVolume(vol, vol);
				// Looping keeps it ringing until on_voip_come_done or an error clears it.
				mPlaying_voip_ring.setLooping(true);
				mPlaying_voip_ring.start();

				// add vibrator in voice call
				try {
					int vibrateSetting = am.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
					// Vibrates when the ringer vibrate setting is on, or when it is set for silent
					// only and the ring volume is zero.
					if (vibrateSetting == AudioManager.VIBRATE_SETTING_ON
							|| (vibrateSetting == AudioManager.VIBRATE_SETTING_ONLY_SILENT && vol <= 0)) {
						Vibrator vibrator = (Vibrator) context
								.getSystemService(Context.VIBRATOR_SERVICE);
						// Repeat index 0 loops the pattern until cancel() is called in
						// on_voip_come_done.
						vibrator.vibrate(new long[] { 1000, 50, 50, 100, 50}, 0);
						Log.d("", "on_voip_come Vibrator start");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void on_voip_come_done(final Context  context) {
		// Only acts while a player exists; it then stops ringing and cancels the vibrator.
		if (mPlaying_voip_ring != null) {
			mPlaying_voip_ring.stop();
			mPlaying_voip_ring.release();
			mPlaying_voip_ring = null;
			
			try {
				Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.cancel();
				Log.d("", "on_voip_come Vibrator stop");
			} catch (Exception e) {
				Log.d("", "on_voip_come Vibrator stop failed");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Always returns true; neither argument is read.
	 */
	public static boolean should_accept_voip(String workid, boolean video) {
		
		return true;
	}

	public static int getVMinBitrate() {

		return 60;
	}

	public static int getVMaxBitrate() {

		return 1000;
	}

	public static int getVFrameRate() {

		return 30;
	}

	/**
	 * Uses reflection to fetch CameraInfo for camera id 1 and returns true only when its
	 * orientation is 90; any exception returns false.
	 */
	public static boolean is_camera_reverse() {
		boolean ret = false;
		try {
			ClassLoader cl = Tools.class.getClassLoader();
			Class camera_infor = cl.loadClass("android.hardware.Camera$CameraInfo");
			Object ci = camera_infor.newInstance();

			Class<?> camera = cl.loadClass("android.hardware.Camera");
			Method get_camera_info = camera.getMethod("getCameraInfo",
					new Class[] { int.class, camera_infor });
			get_camera_info.invoke(null, 1, ci);

			Field f = camera_infor.getField("orientation");
			ret = (f.getInt(ci) == 90);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public  static boolean is_net_on(Context context) {
		

		ConnectivityManager mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Returns false when the service is missing, when there is no active network, or when the
		// active network is not available.
		if (mConnMgr != null) {
			NetworkInfo info = mConnMgr.getActiveNetworkInfo();
			if (info != null && info.isAvailable())
				return true;
		}

		return false;
	}

	public static void LogCatDebug(String tag, String log) {
			Log.e(tag, log);
		
	}
	public static void LogCatError(String tag, String log ,Exception ex) {
		
			Log.e(tag, log,ex);
		
	}

	
	
	private static void checkCreate(String path) throws IOException {
		// Creates an empty file only if nothing exists at the path; an existing file is left
		// untouched.
		File f = new File(path);
		if (!f.exists())
			f.createNewFile();
	}

	/**
	 * Returns true for any existing path, even a plain file; otherwise returns whether mkdirs
	 * created the whole chain.
	 */
	public static boolean dir_exist(String path) {

		File out = new File(path);
		if (!out.exists())
			return out.mkdirs();
		else
			return true;
	}
	
	public static void switch_home(Activity owner) {
		owner.moveTaskToBack(true);
	}
	
	/**
	 * 判断手机格式是否正确
	 * 
	 * @param mobiles
	 * @return boolean
	 */
	public static boolean isMobileNO(String mobiles) {
		// Anchored match of a three-character prefix from the listed ranges followed by exactly
		// eight digits, so only 11-character strings can pass; a null argument throws.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	
	public static String get_default_format() {
		return "name=\"宋体\";size=\"210\";color=\"0\";bold=\"0\";italic=\"0\";underline=\"0\";strike=\"0\";";
	}
	
	public static String RandomString() {
		// Millisecond timestamp as text; two calls in the same millisecond return the same string.
		return String.valueOf(System.currentTimeMillis());
	}

	public static int getScreenWidth(Context owner) {

		WindowManager wm = (WindowManager)owner.getSystemService(Context.WINDOW_SERVICE);

			int width = wm.getDefaultDisplay().getWidth();

			return width;
	}
	
	public static void hide_softkey(Activity owner, int id) {
		InputMethodManager imm = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The id must name an EditText in this activity; otherwise the cast or the token lookup
		// throws.
		EditText et  = (EditText)owner.findViewById(id);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	public static void hide_softkey(Context owner, EditText et) {
		InputMethodManager imm = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}
	public static void show_softkey(final Activity owner, final EditText et) {
		
		
		InputMethodManager im = (InputMethodManager)owner.getSystemService(Context.INPUT_METHOD_SERVICE);
		im.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
		
	}

	public static String get_dir() {
		String tempFlie = null;
		// Chooses the external camera folder when external storage is mounted, else the system
		// path. Returns null if the folder neither exists nor can be created.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			tempFlie = "/sdcard/DCIM/Camera/";
		} else {
			tempFlie = "/system/DCIM/Camera/";
		}

		if (!Tools.dir_exist(tempFlie)) {
			return null;
		}

		if (!Tools.dir_exist(tempFlie)) {
			return null;
		}
		return tempFlie;
	}
	
	public static void check_image(Activity m_owner, String capture_image) {
		

		// Decodes with a sample size based on file size, rotates by the EXIF angle only in
		// portrait, then overwrites the same path as JPEG at quality 60. An empty path does
		// nothing, and an undecodable file returns without writing.
		if (capture_image.length() > 0) {
			File f = new File(capture_image);

			// The sample size is the floor of the square root of the size in 100 KiB units: a
			// 1,000,000-byte file gives 9, then 3. Files under 400 KiB give 0 or 1, which is
			// clamped to at least 1.
			long resize = f.length() / (100 * 1024);

			resize = (long) Math.sqrt(resize);

			if (resize < 1) {
				resize = 1;
			}

			BitmapFactory.Options option = new BitmapFactory.Options();
			option.inSampleSize = (int) resize;

			Bitmap bmpOri = BitmapFactory.decodeFile(capture_image, option);
			if (bmpOri == null) {
				return;
			}

			Bitmap bmp = null;
			Configuration config = m_owner.getResources().getConfiguration();
			if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
				int degress = Tools.readPictureDegree(capture_image);

				Matrix matrix = new Matrix();
				matrix.reset();
				matrix.postRotate(degress);
				
				bmp = Bitmap.createBitmap(bmpOri, 0, 0, bmpOri.getWidth(),
						bmpOri.getHeight(), matrix, true);
			}
			else
			{
				// Without rotation bmp is the decoded bitmap itself; clearing bmpOri keeps it from
				// being recycled a second time below.
				bmp = bmpOri;
				bmpOri = null;
			}
			File f1 = new File(capture_image);

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(f1);
				bmp.compress(Bitmap.CompressFormat.JPEG, 60,
						out);

				out.flush();
				
				// Bitmaps are recycled only after a successful write; on an exception the message
				// is logged instead.
				bmp.recycle();
				if(bmpOri!=null)
					bmpOri.recycle();
			} catch (Exception e) {
				String msg = e.getMessage();
				if (msg == null)
					msg = "";
				Log.d("压缩图片", msg);
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation tag to 90, 180 or 270 degrees. A missing tag (read as -1), any
		// other value or an unreadable file gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					-1);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				case ExifInterface.ORIENTATION_UNDEFINED:
					degree = 0;
					break;
				case ExifInterface.ORIENTATION_NORMAL:
					degree = 0;
					break;
				default:
					break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
}
