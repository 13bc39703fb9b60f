package com.lanvino.ttandroid.http;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 用 OkHttp 执行 POST 请求，正文为 JSON
 */
public class TTHttpPostCommand {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final TTHttpPostCommand instance = new TTHttpPostCommand();

    private TTHttpPostCommand() {
    }

    /**
     * The command keeps no state, so the context is not needed.
     */
    public static TTHttpPostCommand getInstance(Context context) {
        return instance;
    }

    /**
     * 把 request 的 json 以 application/json（UTF-8）POST 到它的 url，返回响应正文
     */
    public String execute(TTHttpRequest request) throws IOException {
        return TTHttpBaseHelper.send(new Request.Builder().post(RequestBody.create(JSON, request.getJson())), request.getUrl());
    }
}
