/*
 * Stores app data as Gson JSON in the preference file named app: login info, the current user, the
 * app version record and an error activity class name. Instance methods go through a lazily
 * created singleton, while the version methods are static. Reads return null when nothing is
 * stored. The login and user readers also return null when the stored JSON does not parse.
 */
package com.belvodex.fleet.ifam.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.entity.AppEntity;
import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.entity.user.LoginEntity;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTPrefrenceUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

public class AppHelper {
    private static final String LOGININFO = "LOGININFO";
    private static final String SP_APP = "app";

    private static final String ErrorActivity = "ErrorActivity";
    private static Context context;
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built object.
     */
    private volatile static AppHelper singleton = null;


    public static AppHelper getInstance() {
        if (singleton == null) {
            synchronized (AppHelper.class) {
                if (singleton == null) {
                    singleton = new AppHelper();
                }
            }
        }
        // Only getErrorActivity reads through context; the other methods reach preferences through
        // TTPrefrenceUtil by file name.
        if (context == null)
            context = GlobApp.getInstance();
        return singleton;
    }

    public String getErrorActivity() {
        String classname = TTPrefrenceUtil.getSpString(TTPrefrenceUtil.getPrefrence(context, SP_APP),
                ErrorActivity);
        return classname;
    }

    public void setErrorActivity(String className) {
        TTPrefrenceUtil.putValues(SP_APP, ErrorActivity, className);
    }

    public void SaveLoginInfo(LoginEntity loginEntity) {
        Gson gson = new Gson();
        String logininfo = gson.toJson(loginEntity);
        TTPrefrenceUtil.putValues(SP_APP, LOGININFO, logininfo);
    }

    /**
     * Returns null when nothing is saved or when the saved text is not valid LoginEntity JSON; the
     * parse error is only printed.
     */
    public LoginEntity getLoginInfo() {
        LoginEntity appLoginEntity = null;
        try {
            String jsonstr = TTPrefrenceUtil.getValues(SP_APP, LOGININFO);
            TTLogUtil.i("logininfo loaded, empty = " + TTStringUtil.isNullorEmpty(jsonstr));
            if (!TTStringUtil.isNullorEmpty(jsonstr)) {
                Gson gson = new Gson();
                appLoginEntity = gson.fromJson(jsonstr, new TypeToken<LoginEntity>() {

                }.getType());
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return appLoginEntity;
    }

    /**
     * Writes null over the saved login info and over token in the userinfo preference file; the
     * user saved under APP_USER is left as it is.
     */
    public void removeLoginUser() {
        TTPrefrenceUtil.putValues(SP_APP, LOGININFO, null);
        TTPrefrenceUtil.putValues("userinfo", "token", null);
    }

    public void SaveUser(AppUserEntity user) {
        Gson gson = new Gson();
        String userinfo = gson.toJson(user);
        TTPrefrenceUtil.putValues(SP_APP, "APP_USER", userinfo);
    }

    public AppUserEntity getUser() {
        AppUserEntity user = null;
        try {
            String jsonstr = TTPrefrenceUtil.getValues(SP_APP, "APP_USER");
            TTLogUtil.i("logininfo loaded, empty = " + TTStringUtil.isNullorEmpty(jsonstr));
            if (!TTStringUtil.isNullorEmpty(jsonstr)) {
                Gson gson = new Gson();
                user = gson.fromJson(jsonstr, new TypeToken<AppUserEntity>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return user;
    }


    /**
     * Static, so it works without getInstance; unlike the login and user readers it does not catch
     * JsonSyntaxException, so badly stored JSON reaches the caller.
     */
    public static AppEntity getAppVersion() {
        AppEntity appEntity = null;
        String jsonstr = TTPrefrenceUtil.getValues(SP_APP, "APP_VERSION");
        if (!TTStringUtil.isNullorEmpty(jsonstr)) {
            Gson gson = new Gson();
            appEntity = gson.fromJson(jsonstr, new TypeToken<AppEntity>() {
            }.getType());
        }
        return appEntity;
    }

    /**
     * CheckVersionService calls this with each successful version reply, replacing any earlier
     * record.
     */
    public static void setAppVersion(AppEntity appVersion) {
        Gson gson = new Gson();
        String appversion = gson.toJson(appVersion);
        TTPrefrenceUtil.putValues(SP_APP, "APP_VERSION", appversion);
    }

}
