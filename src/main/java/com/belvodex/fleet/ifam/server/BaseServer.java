/*
 * Base for server classes: keeps the Android context and gets an HTTP helper from TTOkhttpHelper
 * for subclasses to use.
 */
package com.belvodex.fleet.ifam.server;

import android.content.Context;

import com.lanvino.ttandroid.http.TTOkhttpHelper;

public class BaseServer {
    protected Context context;
    protected TTOkhttpHelper okhttpHelper;

    public BaseServer(Context context) {
        super();
        this.context = context;
        okhttpHelper = TTOkhttpHelper.getOkhttpHelper(context);
    }
}
