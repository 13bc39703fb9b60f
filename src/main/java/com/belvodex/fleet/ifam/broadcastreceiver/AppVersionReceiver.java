/*
 * Broadcast receiver whose onReceive body is empty, so every intent delivered to it is received
 * and ignored.
 */
package com.belvodex.fleet.ifam.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppVersionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
