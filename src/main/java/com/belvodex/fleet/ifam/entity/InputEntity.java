/*
 * Like BasePostEntity, but with public fields, a List and only the default constructor, so both
 * fields start null.
 */
package com.belvodex.fleet.ifam.entity;

import java.util.List;

public class InputEntity<T> extends BaseEntity {

    public List<T> Param;
    public T Pojo;

    public List<T> getParam(){
        return Param;
    }

    public void setParam(List<T> param) { Param = param; }

    public T getPojo(){
        return Pojo;
    }

    public void setPojo(T pojo) { Pojo = pojo; }
}
