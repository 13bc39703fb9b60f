package com.lanvino.ttandroid.database;

import java.util.List;

/**
 * 表实体: a table's key property (null when the class marks none) and its other columns.
 */
public class TTTableEntity {
    private final TTPKProperEntity pkProperyEntity;
    private final List<TTPropertyEntity> propertieArrayList;

    public TTTableEntity(TTPKProperEntity pkProperyEntity, List<TTPropertyEntity> propertieArrayList) {
        this.pkProperyEntity = pkProperyEntity;
        this.propertieArrayList = propertieArrayList;
    }

    public TTPKProperEntity getPkProperyEntity() {
        return pkProperyEntity;
    }

    public List<TTPropertyEntity> getPropertieArrayList() {
        return propertieArrayList;
    }
}
