/*
 * Base activity that derives a layout name from the subclass's class name, loads that layout
 * through the application's layout loader, and injects resources and views through the
 * application's injector. onCreate runs in a fixed order: register with TTBaseAppManager directly,
 * then the onBeforeOnCreate hook, the platform onCreate, registration through the application,
 * initActivity, and finally onAfterOnCreate. initActivity fills in the module name before the
 * layout name, because the layout name falls back to it. Resources are injected before the layout
 * is set. The class also offers network-state checks and a no-op click handler.
 */
package com.lanvino.ttandroid.base;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanvino.ttandroid.util.TTLogUtil;

public abstract class TTBaseActivity extends AppCompatActivity  implements View.OnClickListener {


    private String moduleName="";
    private String layouName="";

    /**
     * 1 加载布局文件
     * 2 注入 布局里面的属性
     */
    protected void onCreate(Bundle savedInstanceState) {
        notifyAppActivityCreated();
        onBeforeOnCreate(savedInstanceState);//onCreate 之前
        // The hook runs before super.onCreate, so a subclass can act before the platform creates
        // the activity; it can also call setLayouName there, since initActivity runs later.
        super.onCreate(savedInstanceState);
        //把activity放入应用管理队列
        getBaseApplication().getAppManager().addActivity(this);
        initActivity();
        onAfterOnCreate(savedInstanceState);//onCreate 之后
    }

    public TTBaseApplication getBaseApplication() {
        return TTBaseApplication.getApplication();
    }


    /**
     * 重写此方法 可以在执行onCreate 之前 执行你希望执行的 代码
     * @param savedInstanceState
     */
    protected  void onBeforeOnCreate( Bundle savedInstanceState ){
    };

    /**
     * 初始化Activity 变量
     */
    protected void initActivity(){
        // Order matters: getLayouName copies moduleName when no layout name is set, so
        // getModuleName must fill moduleName first.
        getModuleName();
        getLayouName();
        initInjector();//注入资源
        loadDefautLayout();// 默认自动加载布局
    }

    /**
     * 把Activity类的引用放入自定义的Activity管理类中
     */
    private void notifyAppActivityCreated() {
        TTBaseAppManager.getAppManager().addActivity(this);
    }

    /**
     *
     * @return 返回类名对应的 字符串
     *
     */
    public String getModuleName(){
        // The last 8 characters of the class name are dropped whatever they are, then the text
        // after the last dot is lower-cased. For example, com.example.MainActivity becomes
        // com.example.Main, then "Main", and finally "activity_main".
        if(moduleName==null||moduleName.equalsIgnoreCase(""))
        {
            // 去掉类名末尾的 "Activity"
            String[] arrays=getClass().getName().
                    substring(0,getClass().getName().length()-8).
                    split("\\.");
            moduleName="activity_" + arrays[arrays.length-1].toLowerCase();
        }
        TTLogUtil.i("layoutName:"+moduleName);
        return moduleName;
    }

    public void setModuleName(String moduleName){
        this.moduleName=moduleName;
    }

    /**
     *
     * @return 返回布局的文件名
     *
     */
    public String getLayouName(){
        // The layout name is only replaced when empty, so a name set through setLayouName before
        // initActivity wins over the derived one.
        if(layouName==null||layouName.equalsIgnoreCase("")){
            layouName = moduleName;
        }
        return layouName;
    }
    protected void setLayouName(String layouName) {
        this.layouName = layouName;
    }
    /**
     * 加载默认布局
     */
    private void loadDefautLayout() {
        try {
            // The layout id is looked up by name at run time. Any exception is caught and logged,
            // so a missing layout leaves the activity without content instead of crashing it.
            int layoutResID = getBaseApplication().getLayoutLoader().getLayoutID(layouName);

            TTLogUtil.e("getLayoutID:" + layouName+"layoutResID:"+layoutResID);
            setContentView(layoutResID);
            // View injection has to come after setContentView, because the views exist only once
            // the layout is inflated.
            getBaseApplication().getInjector().injectView(this);

            // Runs only if loading the layout and injecting views both succeeded.
            onAfterSetContentView();//在布局加载之后
        }catch(Exception e) {
            e.printStackTrace();
            TTLogUtil.e("loadDefautLayout:"+ e.getMessage());
        }
    }

    /**
     * 注入资源
     */
    private void initInjector(){
        getBaseApplication().getInjector().injectResource(this);
    }



    /**
     * 重写该方法 可以在 加载完布局文件后执行 操作
     * 可以setcontentview 后执行内容
     */
    protected void onAfterSetContentView(){

    }

    /**
     * 重写此方法 可以在执行onCreate 之后 执行你希望执行的 代码
     * @param savedInstanceState
     */
    protected  void onAfterOnCreate( Bundle savedInstanceState ){
     };

    /**
     * 检查手机网络状态, 无网络时提示进入设置   注意 需添加权限
     *
     * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>
     */
    public void checkNetworkAndSetting() {
        boolean netStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // netStatus becomes true only when there is an active network that reports itself
        // available; with no active network the dialog below is shown.
        if (info != null && info.isAvailable()) {
            netStatus = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        if (!netStatus) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("没有可用的网络").
                    setMessage("是否对网络进行设置?");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent("/");
                    ComponentName comp = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    // The intent targets the platform's wireless settings screen by explicit
                    // component.
                    intent.setComponent(comp);
                    intent.setAction("android.intent.action.VIEW");
                    startActivityForResult(intent, 0);
                }
            }).setNeutralButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            }).show();
        }
    }

    /**
     * Same test as checkNetworkAndSetting, but without showing a dialog.
     */
    public boolean getNetworkState() {
        boolean netStatus = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            netStatus = connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        return netStatus;
    }

    @Override
    public void onClick(View v) {

    }
}
