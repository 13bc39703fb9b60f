/*
 * Resolves the first argument as a host name and tries to reach it within TIMEOUT milliseconds.
 * Any IOException, including a failed lookup, gives false.
 */
package com.belvodex.fleet.ifam.asynctask;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Tells whether the host given as argument answers.
 */
public class NetWorkTestAsy extends AsyncTask<String, Void, Boolean> {

    /**
     * 超时时间（毫秒）
     */
    private static final int TIMEOUT = 3000;

    @Override
    protected Boolean doInBackground(String... hosts) {
        try {
            return InetAddress.getByName(hosts[0]).isReachable(TIMEOUT);
        } catch (IOException e) {
            return false;
        }
    }
}
