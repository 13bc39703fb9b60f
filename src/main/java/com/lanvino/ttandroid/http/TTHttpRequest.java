/*
 * Mutable description of one request: its URL, the JSON body used for POST, and an int type tag.
 * Both factories return a new object on each call, so requests are never shared.
 */
package com.lanvino.ttandroid.http;

/**
 * 一次网络请求：地址、POST 的 JSON 正文和请求类型
 */
public class TTHttpRequest {

    private String url;

    private String json;

    /**
     * ntype stays 0 for requests made by the factory without an argument.
     */
    private int ntype;

    /**
     * Returns a new request on every call.
     */
    public static TTHttpRequest getInstance() {
        return new TTHttpRequest();
    }

    /**
     * Same as getInstance() but with ntype already set.
     */
    public static TTHttpRequest getInstance(int ntype) {
        TTHttpRequest request = new TTHttpRequest();
        request.setNtype(ntype);
        return request;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getNtype() {
        return ntype;
    }

    public void setNtype(int ntype) {
        this.ntype = ntype;
    }
}
