package com.belvodex.fleet.ifam.entity;

/**
 * A released version: verno (compared as text with the installed one), remark, isupdate (1 = offer the
 * download), filename and downlaodurl (the field name keeps its spelling; it is the JSON key).
 */
public class AppEntity extends BaseEntity {
    private String verno;
    private String remark;
    private int isupdate;
    private String filename;
    private String downlaodurl;

    public String getVerno() {
        return verno;
    }

    public String getRemark() {
        return remark;
    }

    public int getIsupdate() {
        return isupdate;
    }

    public String getFilename() {
        return filename;
    }

    public String getDownlaodurl() {
        return downlaodurl;
    }
}
