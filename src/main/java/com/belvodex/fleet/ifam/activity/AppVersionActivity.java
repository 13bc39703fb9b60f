/*
 * Shows the installed version and the last known release notes, and lets the user ask the server
 * for a newer release. On create, the release cached in AppHelper is compared with the installed
 * version string through compareVersion to decide whether the notes get a new-version header. The
 * check button sends a GET request. Its success handler stores the fresh release back into
 * AppHelper and relabels the button when the server has a newer version. For releases flagged with
 * isupdate 1 it asks for storage permission and starts a TTUpdateManager check; permission answers
 * come back to onRequestPermissionsResult.
 */
package com.belvodex.fleet.ifam.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.AppEntity;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.jaeger.library.StatusBarUtil;
import com.lanvino.ttandroid.annotation.TTInjectView;
import com.lanvino.ttandroid.util.TTContextUtils;
import com.lanvino.ttandroid.util.TTDialogUtil;
import com.lanvino.ttandroid.util.TTUpdateManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用程关于页
 */
public class AppVersionActivity extends IfamActivity {

    int layoutId= R.layout.activity_appversion;
    /**
     * Request code used by both permission requests in this class.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Read and write storage permissions, asked together by verifyStoragePermissions; the repeat
     * request in onRequestPermissionsResult asks only for write.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    @TTInjectView(id = R.id.action_bar)
    private ToolBar action_bar;

    @TTInjectView(id = R.id.tv_version_explain)
    private TextView tv_version_explain;

    /**
     * Clicks on this button reach onClick, which picks the action from the button's tag.
     */
    @TTInjectView(id = R.id.bt_checkversion,isclick = true)
    private Button bt_checkversion;

    @TTInjectView(id = R.id.tv_versionType)
    private TextView tv_versionType;

    @TTInjectView(id = R.id.text_version)
    private TextView text_version;
    @Override
    protected void setStatusBar() {
        // Tints the status bar with the app's main colour at alpha 0.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.maincolor), 0);
    }

    @Override
    protected void onAfterOnCreate(Bundle savedInstanceState) {
        super.onAfterOnCreate(savedInstanceState);
        action_bar.setLeftOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).setTitle("版本说明").rightImageShow(false);
        tv_versionType.setText("正式版");
        String versionname = TTContextUtils.getVersionCode(this);
        // Tag 1 makes onClick run the server check; any other tag value sends onClick to
        // updateApp.
        bt_checkversion.setTag(1);
        text_version.setText("V " + versionname);
        // Release info cached by an earlier successful checkAppversion. For example, cached 1.10.0
        // against installed 1.9.0 compares positive, so the notes get a header naming the new
        // version.
        AppEntity appEntity = AppHelper.getAppVersion();
        String explain = "";
        if (compareVersion(appEntity.getVerno(), TTContextUtils.getVersionCode(this))>0) {
            explain = "新版本"+appEntity.getVerno()+":";
        }
        // With no newer version the explain text stays empty, so the notes still start after a
        // blank first line.
        tv_version_explain.setText(explain+"\n"+appEntity.getRemark());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.bt_checkversion:
                if ((int)view.getTag()==1){
                    checkAppversion();
                }else{
                    updateApp();
                }
                break;
            default:break;
        }
    }

    private void updateApp() {
    }

    private void checkAppversion() {
        // Only the success callback is overridden, so error responses fall to BaseAsyncTask's own
        // handling.
        BaseAsyncTask<AppEntity> asyncTask = new BaseAsyncTask<AppEntity>(this,false){
            @Override
            public void MyonPostExecuteOk(BaseInputEntity<AppEntity> response) {
                // Stores the server release before comparing, so reopening this page shows its
                // notes even when no update follows.
                AppHelper.setAppVersion(response.getResult());
                if (compareVersion(response.getResult().getVerno(), TTContextUtils.getVersionCode(AppVersionActivity.this))>0){
                    bt_checkversion.setText("安装新版本");
                    // Only releases with isupdate equal to 1 start the update manager; otherwise
                    // the new button text is the only change.
                    if (response.getResult().getIsupdate()==1){
                        String filename = response.getResult().getFilename();
                        TTUpdateManager updateManager = new TTUpdateManager(AppVersionActivity.this,response.getResult().getDownlaodurl(),filename);
                        // Asks for storage permission when it is not yet granted, then runs the
                        // update manager's check for the given download URL and file name.
                        verifyStoragePermissions(AppVersionActivity.this);
                        updateManager.checkUpdateInfo();
                    }
                }else{
                    TTDialogUtil.showMyToast(AppVersionActivity.this,"已是最新版本");
                }
            }
        };
        // Fixed product code and os values are sent as query parameters of the GET; no request
        // body is passed.
        Map<String ,String> param = new HashMap<>();
        param.put("pcode","FLEET_002");
        param.put("os","0");
        asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETVERSION,null,param, NetUtil.Type.GET
                ,new TypeToken<BaseInputEntity<AppEntity>>(){}.getType()));
    }

    /**
     * Compares dotted versions part by part, a missing part counting as "0" and a longer number
     * part being the larger, so 1.10.0 is newer than 1.9.0.
     */
    public static int compareVersion(String a, String b) {
        // Returns the first non-zero part difference, not just -1 or 1. For "2.3" against "2.3.1"
        // the third parts are "0" and "1", giving -1, and "1.0" against "1" gives 0.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < x.length || i < y.length; i++) {
            String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
            // Equal-length digit strings sort the same as their numbers, so compareTo suffices for
            // them. A leading zero counts toward the length, which makes "01" larger than "9".
            int d = p.length() != q.length() ? p.length() - q.length() : p.compareTo(q);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Asks again only when the prompt was interrupted (no results), never after an answer.
        if (grantResults.length == 0 && ActivityCompat.checkSelfPermission(AppVersionActivity.this,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    AppVersionActivity.this,
                    new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * Checks if the app has permission to write to device storage
     *
     * If the app does not has permission then the user will be prompted to grant permissions
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Requests both storage permissions only while write access is missing; once it is granted
        // nothing is shown.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }
}
