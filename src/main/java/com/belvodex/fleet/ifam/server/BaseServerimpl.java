/*
 * Typed request wrapper over BaseServer: each method passes its API name, parameter string and
 * reflect types straight to the inherited HTTP helper and returns the helper's result as T.
 */
package com.belvodex.fleet.ifam.server;

import android.content.Context;

import java.lang.reflect.Type;

public class BaseServerimpl<T> extends BaseServer {
    public BaseServerimpl(Context context) {
        super(context);
    }

    public T GET(String apiname, String param, Type returntype) {
        return okhttpHelper.baseGetRequest(apiname, param, returntype);
    }

    /**
     * The helper takes the posted object first. posttype describes it and returntype describes
     * the response.
     */
    public T POST(String apiname, String param, Object postObject, Type posttype, Type returntype) {
        return okhttpHelper.basePostRequest(postObject, apiname, param, posttype, returntype);
    }

    /**
     * Same as the five-argument POST, but with no type given for the posted object.
     */
    public T POST(String apiname, String param, Object postObject, Type returntype) {
        return okhttpHelper.basePostRequest(postObject, apiname, param, returntype);
    }
}
