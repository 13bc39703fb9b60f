/*
 * Generic envelope holding a result of caller-chosen type T alongside tag, message and type
 * strings, each read through its getter. For example, BaseInputEntity<EquipmentStatusEntity>
 * returns that type from getResult.
 */
package com.belvodex.fleet.ifam.entity;

public class BaseInputEntity<T> extends BaseEntity {

    private T result;              //结果对象
    private String tag;
    private String message;         //消息
    private String type;

    public T getResult(){
        return result;
    }

    public void setResult(T _result){ }

    public String getTag(){
        return tag;
    }

    public void setTag(String _tag){ }

    public String getMessage(){
        return message;
    }

    public void setMessage(String _msg){ }

    public String getType(){
        return type;
    }

    public void setType(String _type){ }
}
