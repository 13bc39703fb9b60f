/*
 * Keeps one process-wide list of the activities passed to addActivity, so AppExit can finish them
 * all at once and end the process unless the app only goes to the background.
 */
package com.lanvino.ttandroid.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 Activity 管理（每个进程一个）
 */
public class TTBaseAppManager {

    private static final TTBaseAppManager instance = new TTBaseAppManager();

    /**
     * Activities stay listed until AppExit; this class offers no way to remove a single one.
     */
    private final List<Activity> activities = new ArrayList<>();

    private TTBaseAppManager() {
    }

    public static TTBaseAppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 结束所有 Activity；不是转入后台时还结束进程
     */
    public void AppExit(Context context, Boolean isBackground) {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Clearing the list means a later AppExit does not finish the same activities again.
        activities.clear();
        if (!isBackground) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
