/*
 * Plain data holder for a forklift's detail, with only getters, so its fields are filled from
 * outside by reflection. Flags, counts and dates are all raw strings, so callers compare them as
 * text.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * A forklift's detail. locked and isOnline are "1" or "0", enabled "2" means powered off; bysj is the next maintenance time. Every value is a string.
 */
public class ForkLiftInfoDetailEntity extends BaseEntity {
    private String equipmentId;
    private String forkliftNo;
    private String factoryNum;
    private String factoryDate;
    private String engineNum;
    private String iccid;
    private String driverType;
    private String brand;
    private String organizationName;
    private String driverName;
    /**
     * Comparing with "1".equals(getLocked()) instead of the reverse keeps a null value from
     * throwing.
     */
    private String locked;
    private String isOnline;
    /**
     * Only the value "2" has a stated meaning; any other value, null included, means not powered
     * off.
     */
    private String enabled;
    private String dttime;
    /**
     * load and speed are text with no unit stated here; parse them before any arithmetic.
     */
    private String load;
    private String speed;
    private String bysj;
    /**
     * lat and lon must be parsed to numbers before any map use.
     */
    private String lat;
    private String lon;

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getForkliftNo() {
        return forkliftNo;
    }

    public String getFactoryNum() {
        return factoryNum;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public String getIccid() {
        return iccid;
    }

    public String getDriverType() {
        return driverType;
    }

    public String getBrand() {
        return brand;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getLocked() {
        return locked;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public String getEnabled() {
        return enabled;
    }

    public String getDttime() {
        return dttime;
    }

    public String getLoad() {
        return load;
    }

    public String getSpeed() {
        return speed;
    }

    public String getBysj() {
        return bysj;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
