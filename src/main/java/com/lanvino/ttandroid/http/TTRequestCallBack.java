package com.lanvino.ttandroid.http;

/**
 * 使用接口的方式进行回调，由onReqSuccess和onReqFailed处理返回的结果，需要传入一个类实现这个接口
 */

public interface TTRequestCallBack<T> {


    /**
     * 请求成功
     *
     * @param result
     */
    void onReqSuccess(T result);


    /**
     * 请求失败
     *
     * @param errorMsg
     */
    void onReqFailed(String errorMsg);
}
