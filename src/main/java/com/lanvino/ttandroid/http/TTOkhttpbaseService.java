package com.lanvino.ttandroid.http;

import android.support.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * Request contract. The callback overloads return nothing. The Type overloads block and return the
 * parsed result.
 */
public interface TTOkhttpbaseService {
    /**
     * Builds the full request address from the configured base, the method path and an optional
     * query string that carries no leading "?".
     */
    String createURL(String method, String append);

    /**
     * 网络请求-get请求方法
     *
     * @param method
     * @param append
     * @param callBack
     * @param <T>
     */
    <T> void getRequest(String method, String append, TTRequestCallBack callBack);

    /**
     * 网络请求-get请求方法
     *
     * @param method
     * @param append
     * @param callBack
     * @param <T>
     */
    <T> void baseGetRequest(String method, String append, TTRequestCallBack callBack);

    /**
     * 网络请求-get请求方法    （无入参）
     *
     * @param method
     * @param callBack
     * @param <T>
     */
    <T> void baseGetRequest(String method, TTRequestCallBack callBack);

    /**
     * 接口post请求方法
     *
     * @param outE
     * @param method
     * @param callBack
     * @param <E>
     */
    <E> void postRequest(@NonNull E outE, @NonNull String method, TTRequestCallBack callBack);


    /**
     * post请求方法
     *
     * @param outE
     * @param method
     * @param append
     * @param callBack
     * @param <E>
     */
    <T, E> void basePostRequest(E outE, String method, String append, TTRequestCallBack callBack);

    /**
     * post请求方法
     *
     * @param outE
     * @param method
     * @param callBack
     * @param <T>
     * @param <E>
     */
    <T, E> void basePostRequest(E outE, String method, TTRequestCallBack callBack);

    /**
     * get请求方法
     *
     * @param method
     * @param append
     * @param type
     * @param <T>
     * @return
     */
    <T> T baseGetRequest(String method, String append, Type type);

    /**
     * get请求方法   (无入参)
     *
     * @param method
     * @param type
     * @param <T>
     * @return
     */
    <T> T baseGetRequest(String method, Type type);

    /**
     * post请求方法
     *
     * @param outE
     * @param type
     * @param <T>
     * @param <E>
     * @return
     */
    <T, E> T basePostRequest(E outE, String method, String append, Type type);

    /**
     * post请求方法
     *
     * @param outE
     * @param type
     * @param <T>
     * @param <E>
     * @return
     */
    <T, E> T basePostRequest(E outE, String method, Type type);

    /**
     * sap请求方法
     *
     * @param outE
     * @param callBack
     * @param <E>
     */
    <E> void sapRequest(E outE, TTRequestCallBack callBack);

}
