/*
 * Response bean filled by Gson in OtherService.httpCall: a map of single output values plus a list
 * of tables.
 */
package com.lanvino.ttandroid.json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 返回实体
 *
 */
public class OutputEntity implements Serializable {

    private Map<String, String> OutField;

    /**
     * Each inner list is one table whose rows are column-to-value maps.
     */
    private List<List<Map<String, String>>> OutTable;

    public OutputEntity() {
    }

    public Map<String, String> getOutField() {
        return OutField;
    }

    public void setOutField(Map<String, String> outField) {
        OutField = outField;
    }

    public List<List<Map<String, String>>> getOutTable() {
        return OutTable;
    }

    public void setOutTable(List<List<Map<String, String>>> outTable) {
        OutTable = outTable;
    }
}
