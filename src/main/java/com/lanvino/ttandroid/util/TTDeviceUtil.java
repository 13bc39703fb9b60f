/*
 * Device information helpers: SD card register values read from sysfs, phone and SIM identifiers
 * from TelephonyManager, window size, screen DPI and dp/px conversion. The two DisplayMetrics
 * methods share the static manager and outMetrics fields, creating them on the first call from
 * either method and refilling outMetrics on each call.
 */
package com.lanvino.ttandroid.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.lanvino.ttandroid.constant.TTDEVICE;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * 
 * 设备信息工具类
 * 
 */
public class TTDeviceUtil {

	/**
	 * SD卡外部存放路径
	 * 
	 * @param type
	 * @return
	 */
	public static String getTFCode(TTDEVICE type) {
		// Stays null if none of mmcblk0, mmcblk1 or mmcblk2 reports type "sd".
		String sdPath_return = null;

		// The three probes are independent and a later match overwrites an earlier one, so mmcblk2
		// wins over mmcblk0 when both are SD; a missing file or an empty one, where readLine
		// returns null, is caught and printed.
		try {
			// Check for an "sd" type device
			FileReader fr = new FileReader("/sys/block/mmcblk0/device/type");

			BufferedReader br = new BufferedReader(fr);
			Boolean isSd = br.readLine().toLowerCase()
					.contentEquals("sd");
			if (isSd) {
				sdPath_return = "/sys/block/mmcblk0/device/";
			}
			br.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		try {
			// Check for an "sd" type device
			FileReader fr = new FileReader("/sys/block/mmcblk1/device/type");

			BufferedReader br = new BufferedReader(fr);
			Boolean isSd = br.readLine().toLowerCase()
					.contentEquals("sd");
			if (isSd) {
				sdPath_return = "/sys/block/mmcblk1/device/";
			}
			br.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		try {
			// Check for an "sd" type device
			FileReader fr = new FileReader("/sys/block/mmcblk2/device/type");

			BufferedReader br = new BufferedReader(fr);
			Boolean isSd = br.readLine().toLowerCase()
					.contentEquals("sd");
			if (isSd) {
				sdPath_return = "/sys/block/mmcblk2/device/";
			}
			br.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

		String sd_return = "";

		try {
			// Opening the file named scr in the chosen directory acts as an existence check; if
			// that or the next open fails, the empty string is returned.
			FileReader fr = new FileReader(sdPath_return + "scr");
			fr.close();
			// The enum constant's name in lower case names the file read, and only its first line
			// is returned.
			fr = new FileReader(sdPath_return + type.name().toLowerCase());

			BufferedReader br = new BufferedReader(fr);
			sd_return = br.readLine();
			br.close();
		} catch (FileNotFoundException e) {

		} catch (IOException e) {

		}

		return sd_return;

	}

	/**
	 * 手机设备ID
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null id maps to the empty string; getDeviceId is called twice.
		return tm.getDeviceId() == null ? "" : tm.getDeviceId();
	}

	/**
	 * 手机卡序列号
	 * 
	 * @param context
	 * @return
	 */
	public static String getSimNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimSerialNumber() == null ? "" : tm.getSimSerialNumber();
	}

	/**
	 * 获取可用窗口的高度 PX
	 * 
	 * @param activity
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getWindowHeight_PX(Activity activity) {
		Point size = new Point();
		// getSize reports the size available to the app, leaving out system decorations such as a
		// navigation bar.
		activity.getWindowManager().getDefaultDisplay().getSize(size);

		return size.y;
	}

	/**
	 * 获取可用窗口的宽度 PX
	 * 
	 * @param activity
	 * @return
	 */
	@SuppressLint("NewApi")
	public static int getWindowWidth_PX(Activity activity) {
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);

		return size.x;
	}

	/**
	 * 手机别表支持DPI
	 * 
	 * @param activity
	 * @return
	 */
	public static float[] getWindow_DIP(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = activity.getResources().getDisplayMetrics();

		// xdpi and ydpi are physical pixels per inch along each axis, returned as {x, y}.
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		float[] f_dip = { xdpi, ydpi };
		return f_dip;

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest for positive values: 3dp at density 1.5
		// is 4.5 + 0.5 = 5.0, giving 5; negative values instead truncate toward zero.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// For example 100px at density 3 is 33.33 + 0.5, giving 33.
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 窗口工具
	 */
	public static WindowManager manager;
	/**
	 * 窗口展示矩阵
	 */
	public static DisplayMetrics outMetrics;

	/**
	 * 获取DisplayMetrics宽，不包含系统导航条等
	 * 
	 * @param activity
	 * @return
	 */
	public static int getDisplayMetricsWidth(Activity activity) {
		// The application's WindowManager is cached statically and reused, so no activity is kept.
		// One static DisplayMetrics is shared and refilled on every call.
		if (manager == null) {
			manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		if (outMetrics == null) {
			outMetrics = new DisplayMetrics();
		}
		// getMetrics writes into the shared outMetrics, so callers on different threads fill the
		// same object.
		manager.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.widthPixels;
	}

	/**
	 * 获取DisplayMetrics高，不包含系统导航条等
	 * 
	 * @param activity
	 * @return
	 */
	public static int getDisplayMetricsHeight(Activity activity) {
		// Same lazy setup as the width method, so either may be called first.
		if (manager == null) {
			manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		}
		if (outMetrics == null) {
			outMetrics = new DisplayMetrics();
		}
		manager.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.heightPixels;
	}
}
