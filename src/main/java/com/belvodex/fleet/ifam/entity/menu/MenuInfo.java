/*
 * Holds two strings, mcode and count, on a BaseEntity, with plain getters and setters and no
 * default values or validation.
 */
package com.belvodex.fleet.ifam.entity.menu;

import com.belvodex.fleet.ifam.entity.BaseEntity;

public class MenuInfo extends BaseEntity {
    String mcode;
    String count;

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
