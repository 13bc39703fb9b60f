/*
 * Singleton entry point for HTTP: callers first install the GET and POST commands through the
 * setters, then call doHttpGet or doHttpPost. These either run the command on the caller's thread,
 * returning the body or throwing IOException, or run it on a new thread and report to a callback.
 * The commands end in send, which runs every request on one shared OkHttpClient.
 */
package com.lanvino.ttandroid.http;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络请求入口：用设置的 GET/POST 命令同步或在后台执行请求
 */
public class TTHttpBaseHelper {

    private static final TTHttpBaseHelper instance = new TTHttpBaseHelper();

    /**
     * One client serves every request, so OkHttp can reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private TTHttpGetCommand httpGetCommand;

    private TTHttpPostCommand httpPostCommand;

    private TTHttpBaseHelper() {
    }

    public static TTHttpBaseHelper getInstance() {
        return instance;
    }

    public void setTTHttpGetCommand(TTHttpGetCommand httpGetCommand) {
        this.httpGetCommand = httpGetCommand;
    }

    public void setTTHttpPostCommand(TTHttpPostCommand httpPostCommand) {
        this.httpPostCommand = httpPostCommand;
    }

    /**
     * 同步 GET，返回响应正文；失败或非 2xx 时抛出 IOException
     */
    public String doHttpGet(TTHttpRequest request) throws IOException {
        return httpGetCommand.execute(request);
    }

    /**
     * 同步 POST，返回响应正文；失败或非 2xx 时抛出 IOException
     */
    public String doHttpPost(TTHttpRequest request) throws IOException {
        return httpPostCommand.execute(request);
    }

    /**
     * 后台 GET，结果交给 callBack（在后台线程回调）
     */
    public void doHttpGet(final TTHttpRequest request, TTRequestCallBack callBack) throws IOException {
        // The command is copied before the thread starts, so a later setter call cannot change
        // which command this request uses.
        final TTHttpGetCommand command = httpGetCommand;
        inBackground(() -> command.execute(request), callBack);
    }

    /**
     * 后台 POST，结果交给 callBack（在后台线程回调）
     */
    public void doHttpPost(final TTHttpRequest request, TTRequestCallBack callBack) throws IOException {
        final TTHttpPostCommand command = httpPostCommand;
        inBackground(() -> command.execute(request), callBack);
    }

    @SuppressWarnings("unchecked")
    private static void inBackground(final Callable<String> call, final TTRequestCallBack callBack) {
        // Each call starts its own thread, and both callback methods run on it rather than the
        // main thread.
        new Thread(() -> {
            String body;
            try {
                body = call.call();
            } catch (Exception e) {
                // Every exception, including the IOException from send, reaches the callback only
                // as its message, which may be null.
                callBack.onReqFailed(e.getMessage());
                return;
            }
            // Called outside the try, so an exception thrown by onReqSuccess is not reported as a
            // failed request.
            callBack.onReqSuccess(body);
        }).start();
    }

    /**
     * 执行请求并返回正文；地址无效、连接失败或非 2xx 时抛出 IOException
     */
    static String send(Request.Builder builder, String url) throws IOException {
        // HttpUrl.parse returns null for text that is not an http or https URL, which is turned
        // into an IOException here.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IOException("invalid url: " + url);
        }
        // try-with-resources closes the response and frees the connection, even when the status
        // check throws.
        try (Response response = client.newCall(builder.url(httpUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + url);
            }
            // The whole body is read into memory before the response is closed.
            return response.body().string();
        }
    }
}
