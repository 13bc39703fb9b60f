/*
 * Holds the description of one HTTP request: the address, the posted object and its type, a query
 * string, GET or POST, and the expected result type. Both filled constructors build the query
 * string once from a map, so later changes to that map are not seen, and setParm can replace the
 * string. CheckVersionService builds one for a GET and hands it to BaseAsyncTask.myexecute.
 */
package com.belvodex.fleet.ifam.server;

import java.util.Iterator;
import java.util.Map;

public class NetUtil<T> {
    private String url = "";
    private T postutil;

    private java.lang.reflect.Type posttype = null;
    private String parm = "";
    private Type requesttype;
    private java.lang.reflect.Type returntype;

    public NetUtil() {

    }

    /**
     * Request description. The nested enum Type shadows java.lang.reflect.Type, so reflect types
     * are fully qualified here. T is the result type; the posted object may be of any type.
     */
    public NetUtil(String url, Object postutil, Map<String, String> map, Type type, java.lang.reflect.Type returntype) {
        super();
        this.url = url;
        // Unchecked cast: because of erasure nothing is checked here, so a mismatched T only fails
        // where the result of getPostutil is used.
        this.postutil = (T) postutil;
        this.requesttype = type;
        this.returntype = returntype;
        // A null map gives an empty query string; otherwise entries are joined in the map's
        // iteration order, e.g. a=1 then b=2 becomes a=1&b=2.
        if (map == null)
            this.parm = "";
        else {
            // needSeparator stays false until the first entry is written, so the & goes only
            // between entries and never in front of the first one.
            boolean needSeparator = false;
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                this.parm += (needSeparator == false ? "" : "&") + entry.getKey() + "=" + entry.getValue();

                needSeparator = true;
            }
        }
    }

    /**
     * Same as the previous constructor, but it also records the reflect type of the posted object.
     */
    public NetUtil(String url, Object postutil, java.lang.reflect.Type posttype, Map<String, String> map, Type type,
                   java.lang.reflect.Type returntype) {
        super();
        this.url = url;
        this.postutil = (T) postutil;
        this.posttype = posttype;
        this.requesttype = type;
        this.returntype = returntype;
        if (map == null)
            this.parm = "";
        else {
            boolean needSeparator = false;
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                java.util.Map.Entry entry = (java.util.Map.Entry) it.next();
                this.parm += (needSeparator == false ? "" : "&") + entry.getKey() + "=" + entry.getValue();
                needSeparator = true;
            }
        }
    }


    public java.lang.reflect.Type getPosttype() {
        return posttype;
    }

    public void setPosttype(java.lang.reflect.Type posttype) {
        this.posttype = posttype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public T getPostutil() {
        return postutil;
    }

    public void setPostutil(T postutil) {
        this.postutil = postutil;
    }

    public String getParm() {
        return parm;
    }

    public void setParm(String parm) {
        this.parm = parm;
    }

    public Type getRequesttype() {
        return requesttype;
    }

    public void setRequesttype(Type requesttype) {
        this.requesttype = requesttype;
    }

    public java.lang.reflect.Type getReturntype() {
        return returntype;
    }

    public void setReturntype(java.lang.reflect.Type returntype) {
        this.returntype = returntype;
    }

    /**
     * Request method stored in requesttype and returned by getRequesttype.
     */
    public enum Type {
        POST, GET
    }
}
