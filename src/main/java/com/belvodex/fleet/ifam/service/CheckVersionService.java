/*
 * Started service that asks the server for the latest app version each time it receives a start
 * command. It sends a GET to the version interface through BaseAsyncTask, with fixed pcode and os
 * parameters. On a successful reply it stores the returned AppEntity through AppHelper. If
 * AppVersionActivity.compareVersion finds the server's version number greater than the installed
 * one, it sends a local broadcast. onDestroy cancels the pending task.
 */
package com.belvodex.fleet.ifam.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.belvodex.fleet.ifam.activity.AppVersionActivity;
import com.belvodex.fleet.ifam.asynctask.BaseAsyncTask;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.AppEntity;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.server.NetUtil;
import com.belvodex.fleet.ifam.utils.AppHelper;
import com.lanvino.ttandroid.util.TTContextUtils;

import java.util.HashMap;
import java.util.Map;

public class CheckVersionService extends Service {
    BaseAsyncTask<AppEntity> asyncTask;

    public CheckVersionService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command replaces asyncTask, so onDestroy can cancel only the most recently
        // started task.
        asyncTask = new BaseAsyncTask<AppEntity>(this, false) {

            @Override
            public void MyonPostExecuteOk(BaseInputEntity<AppEntity> response) {
                // The version is saved before the comparison, so it is stored even when no update
                // is announced.
                AppHelper.setAppVersion(response.getResult());
                String currentversion = TTContextUtils.getVersionCode(CheckVersionService.this);
                String newversion = response.getResult().getVerno();
                if (AppVersionActivity.compareVersion(newversion, currentversion) > 0) {
                    LocalBroadcastManager.getInstance(CheckVersionService.this).sendBroadcast(new Intent("android.intent.action.receiver.CHECK_FLEET_APP_VERSION"));
                }
            }

        };
        Map<String, String> param = new HashMap<>();
        param.put("pcode", "FLEET_002");
        param.put("os", "0");
        asyncTask.myexecute(new NetUtil<>(InterfaceConfig.GETVERSION, null,
                param, NetUtil.Type.GET, new TypeToken<BaseInputEntity<AppEntity>>() {
        }.getType()));
        // Returns right after queuing the request; the reply arrives later in MyonPostExecuteOk.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (asyncTask != null) {
            if (!asyncTask.isCancelled()) {
                asyncTask.cancel(true);
            }
        }
        asyncTask = null;
        super.onDestroy();
    }
}
