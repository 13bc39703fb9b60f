/*
 * Forklift detail bean with 35 String fields and one plain getter and setter each. Nothing is
 * parsed, checked or derived, so every value (dates, hour counts, capacity, coordinates) is
 * carried as text, and any unset field is null. It holds all ten fields of ForkLiftSimpleEntity
 * plus others such as plateNumber, the maintenance hour fields and the lng_gps and lat_gps pair.
 * It shares no type with that class beyond BaseEntity, so copying between them is done field by
 * field.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

public class ForkliftInfoEntity extends BaseEntity {
    /**
     * forkliftId, equipmentId, forkliftNo and forkliftcheckId are four separate identifiers. None
     * is derived from another, so each must be filled on its own.
     */
    private String forkliftId;
    /**
     * organizationId and organizationName are independent; setting one leaves the other as it was.
     */
    private String organizationId;
    private String organizationName;
    private String plateNumber;
    private String creator;
    /**
     * createTime, registerTime, registdate, lastMaintainTime, factoryDate and limitedtime are all
     * plain Strings. No date type or format is enforced, so comparing or sorting them needs
     * parsing by the caller.
     */
    private String createTime;
    /**
     * state is free text with no allowed values enforced.
     */
    private String state;
    private String limitedtime;
    private String register;
    /**
     * registerTime and registdate are distinct fields with their own accessors; setting one leaves
     * the other unchanged, possibly null.
     */
    private String registerTime;
    private String brand;
    private String motorcycleType;
    /**
     * Numeric-looking values such as carryCapacity, cycles, lastMiantainHours, warningHour and
     * extendHour are Strings. Arithmetic therefore needs parsing that handles null and non-numeric
     * text: for example, "1.5" parses with Double.parseDouble, but Integer.parseInt throws
     * NumberFormatException on it.
     */
    private String carryCapacity;
    private String factoryNum;
    private String engineNum;
    private String lastMaintainTime;
    private String cycles;
    private String lastMiantainHours;
    private String warningHour;
    private String extendHour;
    /**
     * bumpConfig, steelConfig and drawConfig are three independent Strings with no shared type or
     * allowed values.
     */
    private String bumpConfig;
    private String steelConfig;
    private String drawConfig;
    private String equipmentId;
    private String forkliftNo;
    private String factoryDate;
    /**
     * exdriverType and driverType are separate fields; setting one never changes the other.
     */
    private String exdriverType;
    private String forkliftcheckId;
    private String driverType;
    private String iccid;
    /**
     * stime and etime are unrelated Strings here: nothing checks that one precedes the other, and
     * either may be null.
     */
    private String stime;
    private String etime;
    /**
     * The coordinates are Strings, so map or distance code must parse each one and guard against
     * null first. For example, Double.parseDouble("121.47") gives 121.47, while an empty string
     * throws NumberFormatException.
     */
    private String lng_gps;
    private String lat_gps;
    private String registdate;

    public String getRegistdate() {
        return registdate;
    }

    public void setRegistdate(String registdate) {
        this.registdate = registdate;
    }

    public String getForkliftId() {
        return forkliftId;
    }

    public void setForkliftId(String forkliftId) {
        this.forkliftId = forkliftId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }


    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLimitedtime() {
        return limitedtime;
    }

    public void setLimitedtime(String limitedtime) {
        this.limitedtime = limitedtime;
    }

    public String getRegister() {
        return register;
    }

    public void setRegister(String register) {
        this.register = register;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMotorcycleType() {
        return motorcycleType;
    }

    public void setMotorcycleType(String motorcycleType) {
        this.motorcycleType = motorcycleType;
    }

    public String getCarryCapacity() {
        return carryCapacity;
    }

    public void setCarryCapacity(String carryCapacity) {
        this.carryCapacity = carryCapacity;
    }

    public String getFactoryNum() {
        return factoryNum;
    }

    public void setFactoryNum(String factoryNum) {
        this.factoryNum = factoryNum;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public String getLastMaintainTime() {
        return lastMaintainTime;
    }

    public void setLastMaintainTime(String lastMaintainTime) {
        this.lastMaintainTime = lastMaintainTime;
    }

    public String getCycles() {
        return cycles;
    }

    public void setCycles(String cycles) {
        this.cycles = cycles;
    }

    public String getLastMiantainHours() {
        return lastMiantainHours;
    }

    public void setLastMiantainHours(String lastMiantainHours) {
        this.lastMiantainHours = lastMiantainHours;
    }

    public String getWarningHour() {
        return warningHour;
    }

    public void setWarningHour(String warningHour) {
        this.warningHour = warningHour;
    }

    public String getExtendHour() {
        return extendHour;
    }

    public void setExtendHour(String extendHour) {
        this.extendHour = extendHour;
    }

    public String getBumpConfig() {
        return bumpConfig;
    }

    public void setBumpConfig(String bumpConfig) {
        this.bumpConfig = bumpConfig;
    }

    public String getSteelConfig() {
        return steelConfig;
    }

    public void setSteelConfig(String steelConfig) {
        this.steelConfig = steelConfig;
    }

    public String getDrawConfig() {
        return drawConfig;
    }

    public void setDrawConfig(String drawConfig) {
        this.drawConfig = drawConfig;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getForkliftNo() {
        return forkliftNo;
    }

    public void setForkliftNo(String forkliftNo) {
        this.forkliftNo = forkliftNo;
    }

    public String getFactoryDate() {
        return factoryDate;
    }

    public void setFactoryDate(String factoryDate) {
        this.factoryDate = factoryDate;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getExdriverType() {
        return exdriverType;
    }

    public void setExdriverType(String exdriverType) {
        this.exdriverType = exdriverType;
    }

    public String getForkliftcheckId() {
        return forkliftcheckId;
    }

    public void setForkliftcheckId(String forkliftcheckId) {
        this.forkliftcheckId = forkliftcheckId;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getLat_gps() {
        return lat_gps;
    }

    public void setLat_gps(String lat_gps) {
        this.lat_gps = lat_gps;
    }

    public String getLng_gps() {
        return lng_gps;
    }

    public void setLng_gps(String lng_gps) {
        this.lng_gps = lng_gps;
    }
}
