/*
 * Reads the app's own package information from the PackageManager.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用上下文信息
 */
public class TTContextUtils {

    /**
     * 应用的版本名（清单中的 versionName），服务端的版本号按文本与它比较
     */
    public static String getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the app's own package cannot be found, the trace is printed and "" is returned,
            // so callers compare against an empty version.
            e.printStackTrace();
            return "";
        }
    }
}
