/*
 * Downloads one image on a button tap and shows the progress in a notification. onCreate posts a
 * greeting notification under id 100 and keeps its builder. DownloadImageTask reads the image off
 * the main thread and publishes percentages. Its main-thread callbacks update the text view and
 * reuse that builder to post progress, success or failure under id 1, so each post replaces the
 * last.
 */
package com.callarex.hhz.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callarex.hhz.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NotifacationActivity extends Activity implements View.OnClickListener {

	private static final String PATH = "http://h.hiphotos.baidu.com/image/w%3D2048/sign=d78504fa9d3df8dca63d8891f929738b/9f510fb30f2442a77e79f7a8d343ad4bd1130243.jpg";

	private NotificationCompat.Builder builder;
	private Button but_down = null;
	private ImageView iv_show = null;
	private TextView tv_progress = null;
	// 获取系统通知管理器
	private NotificationManager manager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		but_down = (Button) this.findViewById(R.id.but_down);
		iv_show = (ImageView) this.findViewById(R.id.iv_show);
		tv_progress = (TextView) this.findViewById(R.id.tv_progress);
		// 获取manager
		manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 给按钮注册监听事件
		but_down.setOnClickListener(this);

		// 通过builder对象构造notification对象
		builder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_launcher).setContentTitle("通知")
				.setContentText("Hello world");
		manager.notify(100, builder.build());
	}

	@Override
	public void onClick(View v) {
		// Each tap starts a new task, and all tasks share the one builder and notification id 1.
		if (R.id.but_down == v.getId()) {
			new DownloadImageTask().execute(PATH);
		}
	}

	private class DownloadImageTask extends AsyncTask<String, Integer, Bitmap> {

		// 下载前
		@Override
		protected void onPreExecute() {
		}

		// 下载完成后回调onPostExecute方法
		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result covers a non-200 status, a missing entity, any exception and data that
			// fails to decode.
			if (result != null) {
				// 下载完成后,更改UI

				tv_progress.setVisibility(View.GONE);
				iv_show.setImageBitmap(result);
				builder.setProgress(0, 0, false);
				builder.setContentText("下载完成");
				Notification no = builder.build();
				// Assigning flags replaces any the builder set. Auto-cancel removes the finished
				// notification when it is tapped.
				no.flags = Notification.FLAG_AUTO_CANCEL;// 点击一次消失
				no.defaults = Notification.DEFAULT_SOUND;// 声音默认
				manager.notify(1, no);
			} else {
				builder.setProgress(0, 0, false);
				builder.setContentText("下载失败..");
				manager.notify(1, builder.build());
				tv_progress.setVisibility(View.GONE);
				Toast.makeText(NotifacationActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}

		// 下载过程中调用onProgressUpdate方法
		@Override
		protected void onProgressUpdate(Integer... values) {
			tv_progress.setText("下载进度:" + values[0]);

			builder.setContentText("下载进度：" + values[0] + "%");
			// Max 100 with the percent as the value, so 50 fills half the bar.
			builder.setProgress(100, values[0], false);

			Notification no = builder.build();
			// While downloading, the notification cannot be swiped away. The final post under the
			// same id replaces these flags.
			no.flags = Notification.FLAG_NO_CLEAR;// 不可清除
			manager.notify(1, no);

		}

		// 可执行网络请求,返回这个网络请求得到的Bitmap
		@Override
		protected Bitmap doInBackground(String... params) {
			
			
			String path = params[0];
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(path);
			try {
				HttpResponse resp = client.execute(get);
				if (resp.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = resp.getEntity();
					if (entity == null)
						return null;
					// The length is negative when the server does not state it, and then no
					// progress is published.
					long total_length = entity.getContentLength();// 获得请求图片的内容长度
					InputStream is = entity.getContent();// 得到文件内容的输入流
					ByteArrayOutputStream bous = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					int current_len = 0;
					while ((len = is.read(buf)) != -1) {
						current_len += len;
						bous.write(buf, 0, len);
						if (total_length > 0) {
							// Example: 256000 of 512000 bytes read gives (256000 / 512000) * 100 =
							// 50.
							int progress = (int) (((float) current_len / total_length) * 100);
							publishProgress(progress);// 每循环一次, 更新进度
						}
					}
					// 关闭io流
					is.close();

					byte[] data = bous.toByteArray();

					BitmapFactory.Options opts = new BitmapFactory.Options();
					// A sample size of 2 decodes at half the width and height, a quarter of the
					// pixels.
					opts.inSampleSize = 2;// 宽高压缩比

					// decodeByteArray returns null for data it cannot decode, which onPostExecute
					// treats as a failure.
					return BitmapFactory.decodeByteArray(data, 0, data.length,
							opts);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 关闭连接(读取出错时也关闭)
				client.getConnectionManager().shutdown();
			}
			// Reached on a non-200 status or after an exception. The connection manager has
			// already been shut down in either case.
			return null;
		}

	}

}
