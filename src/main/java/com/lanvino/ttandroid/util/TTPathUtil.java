/*
 * Builds a fixed directory layout on shared storage: a root folder named Lanvino, one folder per
 * app name under it, and per-app subfolders named db, photo, temp and files. Each getter builds on
 * the one above it, so every path rests on getExternalSDCardDirectory. That method prefers an
 * external_sd folder inside primary external storage when one exists. The methods only build File
 * objects and never create or check directories.
 */
package com.lanvino.ttandroid.util;

import android.os.Environment;

import java.io.File;

public class TTPathUtil {

	/**
	 * 获取扩展SD卡路径(原生安卓中是external)
	 * 
	 * @return
	 */
	public static File getExternalSDCardDirectory() {
		File innerDir = Environment.getExternalStorageDirectory();
		// listFiles returns null when the storage directory can't be read or isn't a directory;
		// the loop is then skipped and the storage root is used.
		File[] files = innerDir.listFiles();
		if (files != null) {
			for (File file : files) {
				// The name must match exactly, including case, and the first match in listing
				// order wins.
				if (file.getName().equals("external_sd")) {
					return file;
				}
			}
		}
		// Without an external_sd folder, all paths hang off primary external storage, for example
		// <storage>/Lanvino/<AppName>/db.
		return innerDir;
	}

	/**
	 * 得到整个Znzsoft的根目录
	 * 
	 * @return
	 */
	public static File getLanvinoRootDirectory() {
		return new File(getExternalSDCardDirectory().getAbsolutePath()
				+ File.separator + "Lanvino");
	}

	/**
	 * 通过App名 得到一个App的文件路径
	 * 
	 * @param AppName
	 * @return
	 */
	public static File getLanvinoAppDirectory(String AppName) {
		return new File(getLanvinoRootDirectory().getAbsolutePath()
				+ File.separator + AppName);
	}

	/**
	 * 得到某个App下面的任意类型文件
	 * 
	 * @param AppName
	 * @param dirName
	 *            --> db,photo,temp,file
	 * @return
	 */
	public static File getLanvinoAppSomeDirectory(String AppName,
			String dirName) {
		// Paths are joined by plain concatenation, for example root/Lanvino/AppName/db. Nothing
		// here creates the directories.
		return new File(getLanvinoAppDirectory(AppName).getAbsolutePath()
				+ File.separator + dirName);
	}

	/** 返回DB类文件路径 */
	public static File getLanvinoAppDBDirectory(String AppName) {
		return getLanvinoAppSomeDirectory(AppName, "db");
	}

	/** 返回照片内文件路径 */
	public static File getLanvinoAppPhotoDirectory(String AppName) {
		return getLanvinoAppSomeDirectory(AppName, "photo");
	}

	/** 返回临时文件路径 */
	public static File getLanvinoAppTempDirectory(String AppName) {
		return getLanvinoAppSomeDirectory(AppName, "temp");
	}

	/** 返回Files文件路径 */
	public static File getLanvinoAppFilesDirectory(String AppName) {
		return getLanvinoAppSomeDirectory(AppName, "files");
	}
}
