/*
 * Sends HTTP requests synchronously with OkHttp and uses Gson for JSON. Both POST methods
 * serialize the input to JSON and send it as the single form field param; httpCall parses the
 * reply into OutputEntity, sapCall2Str returns it raw, and getHttp2Str issues a plain GET.
 */
package com.lanvino.ttandroid.json;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OtherService {

    private Gson gson = new Gson();

    /**
     * One client per service instance, shared by its three request methods.
     */
    private OkHttpClient client = new OkHttpClient();

    public OtherService() {
    }

    public OtherService(Context context) {

    }

    public OutputEntity httpCall(String url, Object input) throws Exception {

        String returnStr = "";
        OutputEntity resultEntity;

        // 将输入参数转json字符串
        String jsonstr = gson.toJson(input);
        TTLogUtil.i("输入参数:" + jsonstr);

        // 将输入参数json字符串放入Map
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("param", jsonstr);
        // execute() blocks until the response arrives, so these methods must run off the Android
        // main thread; FormBody URL-encodes the JSON, so {"a":1} travels as one param value.
        returnStr = client.newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("param", jsonstr).build()).build()).execute().body().string();

        // 输出返回值
        TTLogUtil.i("url:" + url);
        TTLogUtil.i("返回值:" + returnStr);


        // 将返回值转实体
        resultEntity = new OutputEntity();
        // Gson maps the reply keys OutField and OutTable onto the matching fields and ignores any
        // other keys.
        resultEntity = gson.fromJson(returnStr, new TypeToken<OutputEntity>() {
        }.getType());

        return resultEntity;
    }


    public String sapCall2Str(String url, Object input) throws Exception {

        String returnStr = "";

        // 将输入参数转json字符串
        String jsonstr = gson.toJson(input);
        TTLogUtil.i("输入参数:" + jsonstr);

        // 将输入参数json字符串放入Map
        Map<String, String> parameters = new LinkedHashMap<>();
        parameters.put("param", jsonstr);
        returnStr = client.newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("param", jsonstr).build()).build()).execute().body().string();

        // 输出返回值
        TTLogUtil.i("返回值:" + returnStr);

        return returnStr;
    }

    /**
     * Takes only the URL. There is no input object to serialize.
     */
    public String getHttp2Str(String url) throws Exception {

        String returnStr = client.newCall(new Request.Builder().url(url).build()).execute().body().string();

        // 输出返回值
        TTLogUtil.i("返回值:" + returnStr);
        return returnStr;
    }


}
