package com.belvodex.fleet.ifam.entity.waring;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * Alarm count of one type: ntype (1-based waringType index), its title and num.
 */
public class WaringTypeInfoEntity extends BaseEntity {
    private String ntype;
    private String title;
    private String num;

    public String getNtype() {
        return ntype;
    }

    public String getTitle() {
        return title;
    }

    public String getNum() {
        return num;
    }
}
