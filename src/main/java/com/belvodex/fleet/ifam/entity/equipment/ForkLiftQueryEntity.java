/*
 * Forklift query bean of eleven String fields with plain getters and setters and no validation,
 * defaults or derived values. Its fields are ForkLiftSimpleEntity's ten, in the same order, plus
 * nState. No inheritance links the two, so moving data between them is done one setter at a time.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

public class ForkLiftQueryEntity extends BaseEntity {
    private String factoryNum;
    private String equipmentId;
    private String iccid;
    private String forkliftNo;
    /**
     * The organisation id and name are separate fields; setting one leaves the other unchanged and
     * possibly null.
     */
    private String organizationId;
    private String organizationName;
    private String engineNum;
    /**
     * factoryDate is kept as text with no format or date check, so comparing or sorting dates
     * needs parsing by the caller.
     */
    private String factoryDate;
    private String driverType;
    private String brand;
    /**
     * nState is the only field not in ForkLiftSimpleEntity, and its accessors keep the lowercase n
     * (getnState, setnState).
     */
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

    public String getForkliftNo() {
        return forkliftNo;
    }

    public void setForkliftNo(String forkliftNo) {
        this.forkliftNo = forkliftNo;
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

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getnState() {
        return nState;
    }

    public void setnState(String nState) {
        this.nState = nState;
    }
}
