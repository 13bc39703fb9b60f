/*
 * Carries one forklift alert record as a BaseEntity: equipment and forklift identifiers, a limit
 * value and a real value, angel, organization id and name, ntype and a begin time. Every field is
 * a String, so the numbers and the time stay as text and are never parsed here. Each setter stores
 * its argument as given, with no check for null, empty or malformed input.
 */
package com.belvodex.fleet.ifam.entity.waring;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * Each field starts as null until its setter runs, and a getter returns null for any field never
 * set.
 */
public class ForkliftWaringInfoEntity extends BaseEntity {
    private String equipmentId;
    private String forkliftNo;
    private String limitVal;
    private String realVal;
    private String angel;
    private String orgid;
    private String orgname;
    private String ntype;
    private String beginTime;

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

    public String getLimitVal() {
        return limitVal;
    }

    public void setLimitVal(String limitVal) {
        this.limitVal = limitVal;
    }

    public String getRealVal() {
        return realVal;
    }

    public void setRealVal(String realVal) {
        this.realVal = realVal;
    }

    public String getAngel() {
        return angel;
    }

    public void setAngel(String angel) {
        this.angel = angel;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getNtype() {
        return ntype;
    }

    public void setNtype(String ntype) {
        this.ntype = ntype;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }
}
