package com.belvodex.fleet.ifam.entity.user;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * A role of the signed-in user; code "X003" (sname 叉车司机) is the driver.
 */
public class RoleEntity extends BaseEntity {
    private String code;
    private String sname;

    public String getCode() {
        return code;
    }

    public String getSname() {
        return sname;
    }
}
