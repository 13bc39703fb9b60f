package com.lanvino.ttandroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.lanvino.ttandroid.util.TTLogUtil;

import java.io.File;

/**
 * 数据帮助类
 */
public class TTDBHelper extends SQLiteOpenHelper {
    /**
     * 数据库版本
     */
    private static final int VERSION = 1;
    /**
     * 创建表操作Table（若更改则需要同时进行数据库升级）
     */
    private String[] TABS = null;
    /**
     * This is evaluated before the static block below, since static initializers run in textual
     * order.
     */
    public static final String DB_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "TTDbData" + File.separator + TTDBHelper.class.getPackage().getName();

    static {
        // 等待存储卡挂载, for at most 20 waits of SD_DELAY, so an absent card cannot hang the caller
        int waits = 0;
        while (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && waits++ < 20) {
            try {
                long SD_DELAY = 500;
                Thread.sleep(SD_DELAY);
                continue;
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
            break;
        }
        File dir = new File(DB_DIR);

        // The directory tree is created only when it is absent.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public TTDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param name    db名称
     * @param factory 游标工厂
     * @param version 新版本
     */
    public TTDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param name    db名称
     * @param TABS    创建表的Table数组
     */
    public TTDBHelper(Context context, String name, String[] TABS) {
        // Uses the fixed VERSION, so onUpgrade is never triggered through this constructor.
        super(context, name, null, VERSION);
        this.TABS = TABS;
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param name    db名称
     * @param TABS    创建表的Table数组
     * @param version 新版本
     */
    public TTDBHelper(Context context, String name, String[] TABS, int version) {
        super(context, name, null, version);
        this.TABS = TABS;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Table数组不为空且至少有值
        if (TABS != null && TABS.length > 0) {
            for (int index = 0; index < TABS.length; index++) {
                db.execSQL(TABS[index]);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade only logs, so existing tables keep their old schema when the version rises.
        TTLogUtil.i("老版本:" + oldVersion + "新版本:" + newVersion);
    }

}
