/*
 * Stores and reads cache files, each located by joining Tools.get_file_path() directly with a file
 * name, as text, raw streams or decoded bitmaps. Text writes replace the whole file, text reads
 * join lines, and removal works by name or across the directory. currentTime is state shared with
 * wirteStrToFileAppend, which records the seconds elapsed since its previous call.
 */
package com.pribero.ssy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class CacheUtil {

	/**
	 * Set when the class loads and moved forward on every wirteStrToFileAppend call.
	 */
	public static long currentTime =  System.currentTimeMillis();
	// 读取这个缓存文件
	public static String getCacheStr(String fileName) {

		File file = new File(Tools.get_file_path() + fileName);
		if (!file.exists()) {
			return null;
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			StringBuffer buffer = new StringBuffer();
			String tempString = null;
			// readLine drops line terminators and none are added back, so a file holding "a\nb"
			// reads as "ab".
			while ((tempString = reader.readLine()) != null) {
				buffer.append(tempString);
			}
			return buffer.toString();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only after a read error; a missing file has already returned null, so null
		// covers both cases.
		return null;
	}

	// 是否有某个缓存文件
	public static boolean hasCache(String fileName) {
		DebugUtil.e("check file " + Tools.get_file_path() + fileName);
		File file = new File(Tools.get_file_path() + fileName);
		return file.exists() ? true : false;
	}

	public static File getCacheFile(String fileName) {
		File file = new File(Tools.get_file_path() + fileName);
		return file;
	}
	
	public static String getCacheFileUrl(String fileName) {
		return Tools.get_file_path() + fileName;
	}
	
	public static String getCacheMd5(String fileName){
		return MD5.getMD5(getCacheFile(fileName));
	}
	
	/**
	 * The caller owns the returned stream and must close it; null means the file is missing or
	 * could not be opened.
	 */
	public static FileInputStream getCacheStream(String fileName) {
		File file = new File(Tools.get_file_path() + fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream inputStream = new FileInputStream(file);
			return inputStream;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	// 读取这个缓存Bitmap
	public static Bitmap getCacheBitmap(String fileName,
			BitmapFactory.Options opt) {
		// Returns BitmapFactory's result, which is null when the file is missing or cannot be
		// decoded; opt controls decoding such as subsampling.
		return BitmapFactory.decodeFile(Tools.get_file_path()
				+ fileName, opt);
	}

	// 写一个String 文件到 native
	public static boolean saveStringToNative(String filename, String dataSource) {
		boolean isSave = true;

		File f = new File(Tools.get_file_path() + filename);

		// Both branches write the same way: wirteStrToFile opens without append, so an existing
		// file is overwritten; the result is false only on IOException.
		try {
			if (!f.exists()) {
				wirteStrToFile(f, dataSource);
			} else {
				wirteStrToFile(f, dataSource);
			}
		} catch (IOException e) {
			isSave = false;
			e.printStackTrace();

		}
		return isSave;
	}

	// 写一个String 文件到 native
	public static boolean replaceStringToNative(String filename, String dataSource) {
		boolean isSave = true;

		File f = new File(Tools.get_file_path() + filename);

		try {
			// An existing file is deleted and recreated empty before the write.
			if (f.exists()) {
				f.delete();
				f.createNewFile();
			}
			wirteStrToFile(f, dataSource);

		} catch (IOException e) {
			isSave = false;
			e.printStackTrace();

		}
		return isSave;
	}

	// 写字符串到文件中
	static public void wirteStrToFile(final File myFile, final String str)
			throws IOException {
		// append=false truncates the file first; the finally block closes the writer even when
		// write throws, and the exception still reaches the caller.
		FileWriter fw = new FileWriter(myFile, false);
		try {
			fw.write(str);
			fw.flush();
		} finally {
			fw.close();
		}
	}

	static public void wirteStrToFileAppend(final String str){
		File myFile = new File("/sdcard/melog");
		FileWriter fw = null;
		try {
			long tempcurrentTime = System.currentTimeMillis();
			fw = new FileWriter(myFile, true);
			// Elapsed time is whole seconds since the previous call, so calls 2500 ms apart record
			// 2; entries are separated by spaces, not newlines.
			fw.write(str + "  " + (tempcurrentTime-currentTime)/1000 + "秒"+"    ");
			currentTime = tempcurrentTime;
			fw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	// 删除这个文件
	public static void removeCache(String fileName) {
		File file = new File(Tools.get_file_path() + fileName);
		if (file.exists()) {
			file.delete();
		}
	}

	// 删除所有缓存文件
	public static void removeAllCache() {
		File basePath = new File(Tools.get_file_path());
		if (basePath.exists()) {
			File[] files = basePath.listFiles();
			// Deletes only direct children; File.delete removes only empty directories, so a
			// subdirectory that still holds files stays.
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}

	// 删除所有缓存文件
	public static void removeEutCache() {
		// Same sweep as removeAllCache, preceded by a debug log entry.
		DebugUtil.e("CacheUtil removeEutCache");
		File basePath = new File(Tools.get_file_path());
		if (basePath.exists()) {
			File[] files = basePath.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}
	}

}
