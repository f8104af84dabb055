/*
 * Saves one URL to a file named by the caller inside the app-specific external Downloads
 * directory, using an xUtils GET with a save path. download returns at once. The result arrives
 * later in the callback, which only logs and shows a toast, so the caller never learns whether the
 * download worked.
 */
package com.callarex.hhz.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * Downloads what a web page's link serves into the app's Downloads folder, in the background,
 * and tells the user when it is saved or has failed.
 */
public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private final Context context;

    public FileDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        final File target = new File(dir, fileName);
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(target.getAbsolutePath());
        // With auto-rename off, the file keeps the caller's name instead of one taken from the
        // response headers.
        params.setAutoRename(false);
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                Log.i(TAG, "下载完成 " + result);
                ToastUtils.show("下载完成");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.i(TAG, "下载失败 ex = " + ex.getMessage());
                ToastUtils.show("下载失败");
            }

            // A cancelled download neither logs nor shows a toast.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
