/*
 * Generic request holder with a list Param and one Pojo, both of type T. The three constructors
 * set both, only the list, or only the pojo, leaving the other null; the setters can fill either
 * later.
 */
package com.belvodex.fleet.ifam.entity;

import java.util.ArrayList;

public class BasePostEntity<T> extends BaseEntity {

    private ArrayList<T> Param;
    private T Pojo;

    public BasePostEntity(ArrayList<T> param, T pojo){
        Param = param;
        Pojo = pojo;
    }

    public BasePostEntity(ArrayList<T> param){
        Param = param;
    }

    public BasePostEntity(T pojo){
        Pojo = pojo;
    }


    public ArrayList<T> getParam() { return Param; }
    public void setParam(ArrayList<T> param) {
        Param = param;
    }

    public T getPojo() {
        return Pojo;
    }
    public void setPojo(T pojo) {
        Pojo = pojo;
    }

}
