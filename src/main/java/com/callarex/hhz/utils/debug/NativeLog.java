/*
 * Appends log entries to a per-day text file on external storage through one background writer
 * thread. log() puts an entry on the shared logs Vector and wakes the writer. Each time the writer
 * wakes, it drains the whole queue into the file, and it ends itself when storage is not mounted.
 * getInstence() creates the single instance lazily and its constructor starts the writer, so after
 * a stop() the caller must call start() again before queued entries are written.
 */
package com.callarex.hhz.utils.debug;

import android.os.Environment;

import com.pribero.ssy.utils.Contants;
import com.pribero.ssy.utils.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * 日志内写
 * 
 */
public class NativeLog {
	/**
	 * Guarded by this in start() and stop(); once false, the writer loop ends after its current
	 * pass.
	 */
	private boolean isRunning;
	private Vector<SingleLogBean> logs;
	private Thread logThread;
	private static NativeLog insetece;

	private static class SingleLogBean {

		private String tag;
		private String level;
		private String msg;

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

	}

	private NativeLog() {
		this.logs = new Vector<SingleLogBean>();
		this.isRunning = false;
		start();
	}

	public void stop() {
		synchronized (this) {
			this.isRunning = false;
		}
	}

	public void start() {
		synchronized (this) {
			if (!this.isRunning) {
				// Set before the thread starts, so a second start() while running does nothing
				// instead of spawning another writer.
				this.isRunning = true;
				this.logThread = new Thread(this.logRunnable);
				this.logThread.start();
			}
		}
	}

	public static synchronized NativeLog getInstence() {
		if (insetece == null) {
			insetece = new NativeLog();
		}
		return insetece;
	}

	private Runnable logRunnable = new Runnable() {
		public void run() {
			while (isRunning) {
				try {
					// Waits until log() notifies. One wake-up drains every entry queued so far. The
					// empty check is made under the lock, so a notify cannot slip in before wait().
					synchronized (logs) { // 同步化
						if (logs.isEmpty()) {
							try {
								logs.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						// The path is SD_CACHE_URL, then the current date string, then
						// "_debug.txt", so all entries of one day share a file. Opening in append
						// mode keeps the earlier lines.
						String logUrl = new StringBuilder(String.valueOf(Contants.SD_CACHE_URL))
								.append(DateUtil.getDateString(DateUtil.NOW_DATE)).append("_debug.txt").toString();
						// Creates the cache folder first, because FileWriter throws an IOException
						// when the parent folder is missing.
						new File(Contants.SD_CACHE_URL).mkdirs();
						FileWriter fw = new FileWriter(logUrl, true);
						try {
							while (!logs.isEmpty()) {
								SingleLogBean logBean = logs.remove(0);
								writeLog(logBean, fw);
							}
						} finally {
							fw.close();
						}
					} else {
						// Without mounted storage, a queue of more than 100 entries is discarded
						// and the writer thread ends, so that start() can run it again. Later
						// entries stay queued until then.
						if (logs.size() > 100) {
							logs.clear();
						}
						// 存储卡不可用时结束写日志线程
						stop();
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Writes one line of time, tag, level and message separated by two spaces. The time is taken
	 * when the entry is written, not when it was logged.
	 */
	private void writeLog(SingleLogBean logBean, FileWriter fw) throws IOException {
		fw.write(DateUtil.getDateString(DateUtil.NOW_TIME));
		fw.write("  ");
		fw.write(logBean.getTag());
		fw.write("  ");
		fw.write(logBean.getLevel());
		fw.write("  ");
		fw.write(logBean.getMsg());
		fw.write("\n");
	}

	public void log(String tag, String level, String msg) {
		SingleLogBean logBean = new SingleLogBean();
		logBean.setTag(tag);
		logBean.setLevel(level);
		logBean.setMsg(msg);
		logs.add(logBean);
		synchronized (logs) {
			logs.notifyAll();
		}
	}

	/**
	 * A non-blank message is followed by every stack frame's text with no separator, e.g. "boom"
	 * with frames a and b gives "boomab".
	 */
	public void log(String tag, String level, Exception e) {
		StackTraceElement[] stackTrace = e.getStackTrace();

		String msg = e.getMessage();
		StringBuffer sb = new StringBuffer();
		if (msg != null && msg.trim().length() != 0) {
			sb.append(msg);
		}
		for (int i = 0; i < stackTrace.length; i++) {
			sb.append(stackTrace[i]);
		}
		log(tag, level, sb.toString());
	}

}
