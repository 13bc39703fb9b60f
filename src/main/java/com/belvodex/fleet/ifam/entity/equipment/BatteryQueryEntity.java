/*
 * Battery query bean of seven String fields with plain getters and setters. Nothing is validated
 * or defaulted, so unset fields stay null. It shares factoryNum, equipmentId, iccid, the
 * organisation pair and nState with ForkLiftQueryEntity and has batteryNo where that class has
 * forkliftNo, but the two have no common type.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

public class BatteryQueryEntity extends BaseEntity {
    private String factoryNum;
    private String equipmentId;
    private String iccid;
    private String batteryNo;
    /**
     * organizationId and organizationName are set separately. Neither setter updates the other, so
     * callers must keep them consistent.
     */
    private String organizationId;
    private String organizationName;
    private String nState;

    public String getFactoryNum() {
        return factoryNum;
    }

    public void setFactoryNum(String factoryNum) {
        this.factoryNum = factoryNum;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getBatteryNo() {
        return batteryNo;
    }

    public void setBatteryNo(String batteryNo) {
        this.batteryNo = batteryNo;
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

    /**
     * The accessors keep the lowercase n: getnState and setnState.
     */
    public String getnState() {
        return nState;
    }

    public void setnState(String nState) {
        this.nState = nState;
    }
}
