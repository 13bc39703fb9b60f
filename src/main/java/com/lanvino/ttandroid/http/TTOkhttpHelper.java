/*
 * Builds request URLs from the application's connector address and sends GET and POST calls
 * through TTHttpBaseHelper, either handing the reply to a TTRequestCallBack or returning it
 * converted by TTGsonHelper to a caller-supplied Type. Every sending method follows the same
 * order: get the helper, set a GET or POST command built from the stored Context on it, create a
 * TTHttpRequest, set its URL from createURL, then issue the call. POST variants serialize the
 * payload object to JSON with TTGsonHelper and send an empty string when it is null. Shorter
 * overloads delegate with an empty append string.
 */
package com.lanvino.ttandroid.http;

import android.content.Context;
import android.util.Log;

import com.lanvino.ttandroid.base.TTBaseApplication;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.lanvino.ttandroid.entity.TTNetWorkUrlEntity;
import com.lanvino.ttandroid.util.TTGsonHelper;
import com.lanvino.ttandroid.util.TTLogUtil;
import com.lanvino.ttandroid.util.TTStringUtil;
import com.lanvino.ttandroid.util.TTUrlHelper;

import java.io.IOException;
import java.lang.reflect.Type;

public class TTOkhttpHelper implements TTOkhttpbaseService {
    /**
     * Stored at construction and passed to each TTHttpGetCommand and TTHttpPostCommand getInstance
     * call.
     */
    private Context context;

    public TTOkhttpHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns a new helper on every call; nothing is cached here.
     */
    public static TTOkhttpHelper getOkhttpHelper(Context context) {
        return new TTOkhttpHelper(context);
    }

    /**
     * The URL is the connector address plus method, then "?" plus append only when append is
     * non-empty, then the token and location added by TTUrlHelper, and finally trimmed. For
     * example connector B, method user/list and append id=1 give Buser/list?id=1 before the
     * defaults are added; with an empty append no "?" is written.
     */
    @Override
    public String createURL(String method, String append) {
        TTNetWorkUrlEntity netWorkUrlEntity = TTBaseApplication.getApplication().getNetWorkURL();
        Log.i("内外网地址url", netWorkUrlEntity.getConnectorURL());
        String url = netWorkUrlEntity.getConnectorURL();
        url += method;
        if (!TTStringUtil.isNullorEmpty(append)) {
            url += "?" + append;
        }
        // Logged before the token and location are added, so neither reaches the log.
        Log.i("url", url);
        url = TTUrlHelper.appendDefaultParam(url, TTUrlParm.getToken(), TTUrlParm.getLocation());
        return url.trim();
    }

    @Override
    public <T> void getRequest(String method, String append, TTRequestCallBack callBack) {

    }

    @Override
    public <T> void baseGetRequest(String method, String append, TTRequestCallBack callBack) {
        TTLogUtil.i("OKHTTP-3");
        // The GET command is set on the helper before doHttpGet, because the request is issued
        // through that same helper instance.
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        TTHttpGetCommand httpGetCommand = TTHttpGetCommand.getInstance(context);
        httpBaseHelper.setTTHttpGetCommand(httpGetCommand);
        // GET requests use TTHttpRequest.getInstance(0), while the POST methods use getInstance()
        // followed by setNtype(3).
        TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
        httpRequest.setUrl(createURL(method, append));
        try {
            // Only the method name is logged here, not the full URL.
            TTLogUtil.i("URL   = " + method);
            httpBaseHelper.doHttpGet(httpRequest, callBack);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void baseGetRequest(String method, TTRequestCallBack callBack) {
        this.baseGetRequest(method, "", callBack);
    }

    @Override
    public <T, E> void basePostRequest(E outE, String method, String append, TTRequestCallBack callBack) {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        TTHttpPostCommand httpPostCommand = TTHttpPostCommand.getInstance(context);
        httpBaseHelper.setTTHttpPostCommand(httpPostCommand);
        TTHttpRequest httpRequest = TTHttpRequest.getInstance();
        httpRequest.setNtype(3);
        httpRequest.setUrl(createURL(method, append));
        // Stays empty when outE is null, so the request is sent with an empty JSON string.
        String json = "";
        if (outE != null) {
            json = TTGsonHelper.toJson(outE);
        }
        httpRequest.setJson(json);
        try {
            httpBaseHelper.doHttpPost(httpRequest, callBack);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T, E> void basePostRequest(E outE, String method, TTRequestCallBack callBack) {
        this.basePostRequest(outE, method, "", callBack);
    }

    @Override
    public <T> T baseGetRequest(String method, String append, Type type) {
        TTLogUtil.i("OKHTTP-3");
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        TTHttpGetCommand httpGetCommand = TTHttpGetCommand.getInstance(context);
        httpBaseHelper.setTTHttpGetCommand(httpGetCommand);
        TTHttpRequest httpRequest = TTHttpRequest.getInstance(0);
        // Unlike the callback variant, this strips every space from append first, so "a = 1"
        // becomes "a=1"; a null append throws NullPointerException at this call.
        httpRequest.setUrl(createURL(method, append.replace(" ","").trim()));
        String json = "";
        try {
            TTLogUtil.i("URL   = " + method);
            json = httpBaseHelper.doHttpGet(httpRequest);
            TTLogUtil.i("RESULT   = " + json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return TTGsonHelper.getResult(json, type);
    }

    @Override
    public <T> T baseGetRequest(String method, Type type) {
        return this.baseGetRequest(method, "", type);
    }

    @Override
    public <T, E> T basePostRequest(E outE, String method, String append, Type type) {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        TTHttpPostCommand httpPostCommand = TTHttpPostCommand.getInstance(context);
        httpBaseHelper.setTTHttpPostCommand(httpPostCommand);
        TTHttpRequest httpRequest = TTHttpRequest.getInstance();
        httpRequest.setNtype(3);
        httpRequest.setUrl(createURL(method, append));
        String json = "";
        if (outE != null) {
            json = TTGsonHelper.toJson(outE);
        }
        httpRequest.setJson(json);
        String result_json = "";
        try {
            TTLogUtil.i("URL   = " + method);
            TTLogUtil.i("POST   = " + json);
            result_json = httpBaseHelper.doHttpPost(httpRequest);
            TTLogUtil.i("RESULT   = " + result_json);
        } catch (IOException e) {
            // As in the GET variant, result_json stays empty after a failure and is still passed
            // to getResult.
            e.printStackTrace();
        }
        return TTGsonHelper.getResult(result_json, type);
    }

    /**
     * Same steps as the four-argument POST, but serializes outE with posttype when one is given,
     * and falls back to toJson(outE) when posttype is null. It is declared only in this class, not
     * in TTOkhttpbaseService.
     */
    public <T, E> T basePostRequest(E outE, String method, String append, Type posttype, Type type) {
        TTHttpBaseHelper httpBaseHelper = TTHttpBaseHelper.getInstance();
        TTHttpPostCommand httpPostCommand = TTHttpPostCommand.getInstance(context);
        httpBaseHelper.setTTHttpPostCommand(httpPostCommand);
        TTHttpRequest httpRequest = TTHttpRequest.getInstance();
        httpRequest.setNtype(3);
        httpRequest.setUrl(createURL(method, append));
        String json = "";
        if (outE != null) {
            if (posttype != null) {
                json = TTGsonHelper.toJson(outE, posttype);
            } else {
                json = TTGsonHelper.toJson(outE);
            }
        }
        httpRequest.setJson(json);
        String result_json = "";
        try {
            TTLogUtil.i("URL   = " + method);
            TTLogUtil.i("POST   = " + json);
            result_json = httpBaseHelper.doHttpPost(httpRequest);
            TTLogUtil.i("RESULT   = " + result_json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return TTGsonHelper.getResult(result_json, type);
    }

    @Override
    public <T, E> T basePostRequest(E outE, String method, Type type) {
        return this.basePostRequest(outE, method, "", type);
    }

    @Override
    public <E> void sapRequest(E outE, TTRequestCallBack callBack) {

    }

    @Override
    public <E> void postRequest(E outE, String json, TTRequestCallBack callBack) {

    }
}
