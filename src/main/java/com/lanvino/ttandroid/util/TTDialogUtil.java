/*
 * Wraps a short Toast for a given context and text.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具类
 */
public class TTDialogUtil {

    /**
     * 短时间的 Toast 提示
     */
    public static void showMyToast(Context context, String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
