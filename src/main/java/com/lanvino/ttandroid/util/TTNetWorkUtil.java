/*
 * Reports whether the device has a connected network, using the active network from
 * ConnectivityManager.
 */
package com.lanvino.ttandroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class TTNetWorkUtil {

    /**
     * 网络类型
     */
    public enum netType {
        wifi, CMNET, CMWAP, noneNet
    }

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is still connecting also gives
        // false.
        return info != null && info.isConnected();
    }
}
