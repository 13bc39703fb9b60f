package com.lanvino.ttandroid.util;

/**
 * 字符串工具类
 */
public class TTStringUtil {

    /**
     * null、空白，以及文本 "null"（TTPrefrenceUtil 把 null 存成 "null"）都算空
     */
    public static boolean isNullorEmpty(String str) {
        return str == null || str.trim().isEmpty() || str.equals("null");
    }
}
