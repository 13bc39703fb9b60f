/*
 * Builds the main tabbed screen from the logged-in user's menu list and starts an app version
 * check. initDate reads the menus held by GlobApp, finds the root entry, and adds one bottom-bar
 * tab for each of four known child menu codes, in a fixed order. checkAppVersion registers a local
 * receiver before starting a service by action, so any reply broadcast inside the app shows a
 * toast; onDestroy unregisters that same receiver. Back requires two presses within one second to
 * close the screen.
 */
package com.belvodex.fleet.ifam.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.broadcastreceiver.AppVersionReceiver;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.fragment.EquipmentFragment;
import com.belvodex.fleet.ifam.fragment.HomeFragment;
import com.belvodex.fleet.ifam.fragment.MineFragment;
import com.belvodex.fleet.ifam.fragment.ReportFragment;
import com.belvodex.fleet.ifam.view.BottomBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends IfamActivity
{


    /**
     * Bound to the bottom_bar view by the injection annotation; initDate adds the tabs to it.
     */
    @TTInjectView(id = R.id.bottom_bar)
    BottomBar bottomBar;
    /**
     * Kept as fields so onDestroy can unregister the same receiver instance that checkAppVersion
     * registered.
     */
    IntentFilter intentFilter;
    AppVersionReceiver appVersionReceiver;
    private ArrayList<Fragment> fragments =new ArrayList();

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState)
    {
        super.onAfterOnCreate(savedInstanceState);

        TTLogUtil.i("000000000000000000");


        // Tabs are built before the version check starts, so the screen is usable while the
        // service runs.
        initDate(savedInstanceState);
        checkAppVersion();
    }


    //检查app更新信息
    private void checkAppVersion()
    {
        // Only broadcasts matching the filter below reach this receiver, so the "new version"
        // toast appears once for each broadcast delivered.
        appVersionReceiver = new AppVersionReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                TTLogUtil.i("action:" + intent.getAction());
                if (intent.getAction().equals("android.intent.action.receiver.CHECK_FLEET_APP_VERSION")){
                    TTLogUtil.i("android.intent.action.receiver.CHECK_FLEET_APP_VERSION");
                }
                TTDialogUtil.showMyToast(HomeActivity.this,"有新版本");
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction(("android.intent.action.receiver.CHECK_FLEET_APP_VERSION"));
        // A LocalBroadcastManager receiver only sees broadcasts sent through LocalBroadcastManager
        // in this process. It is registered before the service starts so an early reply is not
        // lost.
        LocalBroadcastManager.getInstance(HomeActivity.this).registerReceiver(appVersionReceiver, intentFilter);
        Intent it = new Intent();
        it.setAction("android.intent.action.CHECK_FLEET_APP_VERSION");
        // Setting the package makes the service intent explicit, which Android requires for
        // startService on newer versions.
        it.setPackage("com.belvodex.fleet.ifam");
        startService(it);
    }



    protected void initDate(Bundle savedInstanceState)
    {
        List<MenuEntity> menulist= GlobApp.getInstance().getUser().getMenulist();


        HashMap<String,MenuEntity> menuEntityMap=new HashMap<>();
        String puuid="";
        // If several entries have type "-1", the last one wins as the root.
        for (MenuEntity item:menulist) {
            if(item.getType().equals("-1"))
                puuid=item.getMid();
        }
        TTLogUtil.i(puuid+"-------------");

        // With no root entry, no tabs are added and the bar is never built.
        if(!TTStringUtil.isNullorEmpty(puuid))
        {
            TTLogUtil.i(puuid);
            for (MenuEntity item:menulist)
            {
                // Children of the root are keyed by mcode; a later duplicate mcode replaces an
                // earlier one.
                if(item.getPuuid().equals(puuid))
                {
                    menuEntityMap.put(item.getMcode(),item);
                    TTLogUtil.i(item.getMcode());
                }
            }
            // Tab order follows these checks, not the menu order. Example: with only F003 and F005
            // present, the bar gets two tabs, and "equipment" is index 0. Titles are gray when
            // unselected and blue when selected.
            if(menuEntityMap.get("F002")!=null) {
                bottomBar.setContainer(R.id.fl_container)
                        .setTitleBeforeAndAfterColor("#999999", "#FF06B1DA")
                        .addItem(HomeFragment.getInstance()
                                , "首页"
                                , R.drawable.home_home
                                , R.drawable.home_homep);
            }
            if(menuEntityMap.get("F003")!=null) {
                bottomBar.setContainer(R.id.fl_container)
                        .setTitleBeforeAndAfterColor("#999999", "#FF06B1DA")
                        .addItem(EquipmentFragment.getInstance(true)
                                , "设备"
                                , R.drawable.home_location
                                , R.drawable.home_locationp);
            }
            if(menuEntityMap.get("F004")!=null) {
                bottomBar.setContainer(R.id.fl_container)
                        .setTitleBeforeAndAfterColor("#999999", "#FF06B1DA")
                        .addItem(ReportFragment
                                .getInstance(true), "报表"
                                , R.drawable.home_report
                                , R.drawable.home_reportp);
            }
            if(menuEntityMap.get("F005")!=null){
                bottomBar.setContainer(R.id.fl_container)
                        .setTitleBeforeAndAfterColor("#999999", "#FF06B1DA")
                        .addItem(MineFragment.getInstance(true), "我的"
                                , R.drawable.home_mine
                                , R.drawable.home_minep);
            }
                // Selects whichever tab was added first; build runs once, after all items are
                // added.
                bottomBar.setFirstChecked(0);
                bottomBar.build();
            }


    }

    private long lastBackPressTime=0;

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms stores the time; a press at 5800 ms (800 ≤ 1000) finishes; a
        // press at 6200 ms (1200) stores the time again and repeats the "press again to exit"
        // toast.
        if(System.currentTimeMillis()-lastBackPressTime<=1000)
        {
            finish();
        }
        else
        {
            lastBackPressTime=System.currentTimeMillis();
            TTDialogUtil.showMyToast(this,"再按一次退出");
            TTStringUtil.isNullorEmpty("");
        }
    }



    @Override
    protected void setStatusBar() {
        // Passes null as the view to offset, so no view is shifted under the transparent bar.
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the superclass teardown, pairing with the registration
        // in checkAppVersion.
        LocalBroadcastManager.getInstance(HomeActivity.this).unregisterReceiver(appVersionReceiver);
        super.onDestroy();

    }
}
