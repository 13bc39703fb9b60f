/*
 * Keeps the login token and chosen region in static fields backed by preferences under the
 * "userinfo" group. The getters read from preferences only while the cached field is empty. The
 * setters update both the field and the stored value, so later runs of the app see them too.
 */
package com.lanvino.ttandroid.base;

import com.lanvino.ttandroid.util.TTPrefrenceUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

/**
 * url 两个重要标志符
 */
public class TTUrlParm {
    /**
     * 登陆成功后获取到的登陆标志
     */
    public static String token = "";

    public static String getToken() {
        if (TTStringUtil.isNullorEmpty(token)) {
            token = TTPrefrenceUtil.getValues(
                    "userinfo", "token");
        }
        return token;
    }

    public static void setToken(String token) {
        TTUrlParm.token = token;
        TTPrefrenceUtil.putValues(
                "userinfo", "token", token);
    }


    /**
     * 登陆选择的地区标志
     */
    public static String location = "";

    public static String getLocation() {
        if (TTStringUtil.isNullorEmpty(location)) {
            location = TTPrefrenceUtil.getValues(
                    "userinfo", "location");
        }
        return location;
    }

    public static void setLocation(String location) {
        TTUrlParm.location = location;
        TTPrefrenceUtil.putValues(
                "userinfo", "location", location);
    }





}
