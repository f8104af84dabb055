/*
 * Searches depth-first: a directory's own files are checked before any of its subdirectories, and
 * the first match ends the search. Listing order is the file system's, so when several files
 * match, which one wins is not fixed.
 */
package com.pribero.ssy.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Looks through external storage (or the app's files when none is mounted) for an installer file and gives its file name.
 */
public class ApkSearchUtils {
    private final Context context;

    public ApkSearchUtils(Context context) {
        this.context = context;
    }

    /** Name of the first file found that starts with prefix and ends with suffix, or "". */
    public String getApkName(String suffix, String prefix) {
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        String name = search(root, suffix, prefix);
        return name == null ? "" : name;
    }

    private String search(File dir, String suffix, String prefix) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable path or one that is not a directory; that
        // branch then counts as no match.
        if (files == null) return null;
        for (File f : files) {
            // Both tests look only at the name: prefix "app" with suffix ".apk" matches
            // "app-1.apk" but not "my-app.apk", and empty strings match any file.
            if (f.isFile() && f.getName().startsWith(prefix) && f.getName().endsWith(suffix)) {
                return f.getName();
            }
        }
        for (File f : files) {
            if (f.isDirectory()) {
                String name = search(f, suffix, prefix);
                if (name != null) return name;
            }
        }
        return null;
    }
}
