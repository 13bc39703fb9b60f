package com.belvodex.fleet.ifam.entity.waring;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * Alarm filter: factory number, organization (the field names keep the "orgnization" spelling) and nType ("0" = any).
 */
public class ForkliftWaringQuery extends BaseEntity {
    private String factoryNum;
    private String orgnizationId;
    private String orgnizationName;
    private String nType;

    public void setFactoryNum(String factoryNum) {
        this.factoryNum = factoryNum;
    }

    public void setOrgnizationId(String orgnizationId) {
        this.orgnizationId = orgnizationId;
    }

    public void setOrgnizationName(String orgnizationName) {
        this.orgnizationName = orgnizationName;
    }

    public void setnType(String nType) {
        this.nType = nType;
    }
}
