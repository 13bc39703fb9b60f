/*
 * Reports whether the package manager knows a package name, counting uninstalled packages that
 * still keep their data directory.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 
 * APP工具类
 * 
 */
public class TTAPPUtil {

	/**
	 * 
	 * 检查app是否存在
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean checkAPP(Context context, String packageName) {
		boolean isExists = false;
		// A null or empty name returns false without asking the package manager.
		if (packageName != null && !"".equals(packageName)) {
			// 注意这里的PackageManager.GET_UNINSTALLED_PACKAGES代表已删除，但还有安装目录的程序。
			try {
				PackageManager pm = context.getPackageManager();
				//ApplicationInfo是一个描述包含在应用程序包中的<application>元素
				ApplicationInfo info = pm.getApplicationInfo(packageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				TTLogUtil.i("info:" + info.packageName);
				// Reached only if getApplicationInfo did not throw; NameNotFoundException leaves
				// the result false.
				isExists =true;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return isExists;
	}
}
