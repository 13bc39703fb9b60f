/*
 * Keeps the signed-in user in memory and, on setUser, also saves it through AppHelper.
 * getCurrentUser reads the in-memory user first and falls back to AppHelper's stored copy, so
 * callers still get a user after the process restarts.
 */
package com.belvodex.fleet.ifam.base;

import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.lanvino.ttandroid.base.TTBaseApplication;

/**
 * The application: holds the signed-in user.
 */
public class GlobApp extends TTBaseApplication {

    private AppUserEntity user;

    public static GlobApp getInstance() {
        return (GlobApp) getApplication();
    }

    /**
     * 保存登录用户，并写入本地缓存
     */
    public void setUser(AppUserEntity user) {
        this.user = user;
        AppHelper.getInstance().SaveUser(user);
    }

    public AppUserEntity getUser() {
        return user;
    }

    /**
     * 内存中没有用户时（如应用重启后）从本地缓存读取
     */
    public static AppUserEntity getCurrentUser() {
        AppUserEntity held = getInstance().getUser();
        return held != null ? held : AppHelper.getInstance().getUser();
    }
}
