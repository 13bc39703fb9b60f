/*
 * Plain data holder for a battery's detail view, with only getters, so its fields are filled from
 * outside by reflection. Every value is raw text, and numeric values must be parsed by the caller.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * A battery's detail. soc is a fraction such as "0.85"; lat and lon are GPS coordinates as text.
 */
public class BatteryViewEntity extends BaseEntity {
    private String equipmentid;
    private String bcode;
    private String iccid;
    private String orgname;
    private String brand;
    private String model;
    private String bspecification;
    private String vlevel;
    private String bsize;
    private String chargetime;
    private String productiondate;
    private String lasttime;
    /**
     * temperature and voltage are strings carrying no unit in this class.
     */
    private String temperature;
    private String voltage;
    /**
     * Parsing "0.85" and multiplying by 100 gives 85 percent.
     */
    private String soc;
    /**
     * lat and lon must be parsed to numbers before any map use; a null or empty value fails
     * Double.parseDouble.
     */
    private String lat;
    private String lon;

    public String getEquipmentid() {
        return equipmentid;
    }

    public String getBcode() {
        return bcode;
    }

    public String getIccid() {
        return iccid;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getBspecification() {
        return bspecification;
    }

    public String getVlevel() {
        return vlevel;
    }

    public String getBsize() {
        return bsize;
    }

    public String getChargetime() {
        return chargetime;
    }

    public String getProductiondate() {
        return productiondate;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVoltage() {
        return voltage;
    }

    public String getSoc() {
        return soc;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
