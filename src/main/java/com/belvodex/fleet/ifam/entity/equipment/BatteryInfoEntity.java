/*
 * Plain data holder for one battery list row. It has only getters and no constructor, so its
 * private fields are filled from outside by reflection. Every value, dates included, is kept as
 * the raw string.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * One row of the battery list. status is "1" online or "2" offline; all values are strings.
 */
public class BatteryInfoEntity extends BaseEntity {
    private String equipmentid;
    private String bcode;
    private String model;
    private String orgname;
    private String status;
    private String bspecification;
    /**
     * productiondate and createtime are never parsed here; callers get the text in whatever format
     * the server sends.
     */
    private String productiondate;
    private String createtime;

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getBcode() {
        return bcode;
    }

    public String getModel() {
        return model;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getStatus() {
        return status;
    }

    public String getBspecification() {
        return bspecification;
    }

    public String getProductiondate() {
        return productiondate;
    }

    public String getCreatetime() {
        return createtime;
    }
}
