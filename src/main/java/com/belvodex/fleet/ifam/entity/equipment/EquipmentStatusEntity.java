/*
 * Status holder with two maps: itemList maps strings to strings, and itemMap maps a string key to
 * such a map. LinkedHashMap keeps insertion order, so iteration follows the order in which entries
 * were added.
 */
package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

import java.util.LinkedHashMap;

/**
 * @Desc:设备状态
 */
public class EquipmentStatusEntity extends BaseEntity {

    /**
     * These fields are package-private, so classes in this package can reach them without the
     * accessors.
     */
    LinkedHashMap<String,String> itemList;
    LinkedHashMap<String,LinkedHashMap<String,String>> itemMap;


    public LinkedHashMap<String, String> getItemList() {
        return itemList;
    }

    public void setItemList(LinkedHashMap<String, String> itemList) {
        this.itemList = itemList;
    }

    public LinkedHashMap<String, LinkedHashMap<String, String>> getItemMap() {
        return itemMap;
    }

    public void setItemMap(LinkedHashMap<String, LinkedHashMap<String, String>> itemMap) {
        this.itemMap = itemMap;
    }
}
