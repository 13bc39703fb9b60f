package com.lanvino.ttandroid.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.Request;

/**
 * 用 OkHttp 执行 GET 请求
 */
public class TTHttpGetCommand {

    private static final TTHttpGetCommand instance = new TTHttpGetCommand();

    private TTHttpGetCommand() {
    }

    /**
     * The command keeps no state, so the context is not needed.
     */
    public static TTHttpGetCommand getInstance(Context context) {
        return instance;
    }

    /**
     * GET request 的 url，返回响应正文
     */
    public String execute(TTHttpRequest request) throws IOException {
        return TTHttpBaseHelper.send(new Request.Builder().get(), request.getUrl());
    }
}
