package com.lanvino.ttandroid.util;

import android.content.Context;

/**
 * 按名称查找布局资源
 */
public class TTLayoutLoader {

    private final Context mContext;

    private TTLayoutLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Returns a new loader; TTBaseApplication keeps the one it uses.
     */
    public static TTLayoutLoader getInstance(Context context) {
        return new TTLayoutLoader(context);
    }

    /**
     * 该名称的布局资源 id，不存在时为 0
     */
    public int getLayoutID(String layoutName) {
        return mContext.getResources().getIdentifier(layoutName, "layout", mContext.getPackageName());
    }
}
