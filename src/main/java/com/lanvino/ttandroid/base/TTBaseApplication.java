/*
 * Application subclass that stores itself in a static field during onCreate, so other code can
 * reach it through getApplication. The app manager, layout loader and injector are created on
 * first request, and setters let the loader and injector be swapped before that. Each onCreate
 * puts a fresh TTNetWorkUrlEntity in the static netWorkURL.
 */
package com.lanvino.ttandroid.base;

import android.app.Application;

import com.lanvino.ttandroid.entity.TTNetWorkUrlEntity;
import com.lanvino.ttandroid.util.TTInjectorUtil;
import com.lanvino.ttandroid.util.TTLayoutLoader;
import com.lanvino.ttandroid.util.TTLogUtil;

public class TTBaseApplication extends Application {

    private static TTBaseApplication application;

    private TTBaseAppManager mAppManager;

    /**
     * 数据库名
     */
    public  static final String DBNAME = "";

    private TTLayoutLoader mLayoutLoader;

    private TTInjectorUtil mInjector;


    /**
     * 网络链接
     */
    public static TTNetWorkUrlEntity netWorkURL;

    public static TTNetWorkUrlEntity getNetWorkURL() {
        return netWorkURL;
    }

    public static void setNetWorkURL(TTNetWorkUrlEntity netWorkURL) {
        TTBaseApplication.netWorkURL = netWorkURL;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until the platform runs this onCreate, getApplication returns null, so TTBaseActivity
        // and other callers depend on it having run.
        application = this;
        TTLogUtil.i("application 正在初始化");
        netWorkURL = new TTNetWorkUrlEntity();
        // Called here so that mAppManager is set; exitApp reads that field directly without the
        // null check.
        getAppManager();
    }

    public static TTBaseApplication getApplication() {
        TTLogUtil.i("返回一个application对象");
        return application;
    }


    public TTBaseAppManager getAppManager() {
        if (mAppManager == null) {
            mAppManager = TTBaseAppManager.getAppManager();
        }
        return mAppManager;
    }

    public  TTLayoutLoader getLayoutLoader() {
        if (mLayoutLoader == null)
            mLayoutLoader = TTLayoutLoader.getInstance(this);
        return mLayoutLoader;
    }

    public void setLayoutLoader(TTLayoutLoader layoutLoader) {
        this.mLayoutLoader = layoutLoader;
    }

    public TTInjectorUtil getInjector() {
        if (mInjector == null)
            mInjector = TTInjectorUtil.getInstance();
        return mInjector;
    }

    public void setInjector(TTInjectorUtil injector) {
        this.mInjector = injector;
    }

    public void exitApp(Boolean isBackground) {
        mAppManager.AppExit(this,isBackground);
    }

}
