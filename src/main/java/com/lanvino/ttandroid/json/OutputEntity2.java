/*
 * Same shape as OutputEntity, but its fields are lowercase, so Gson fills it from the keys
 * outField and outTable rather than OutField and OutTable.
 */
package com.lanvino.ttandroid.json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 返回实体2
 */
public class OutputEntity2 implements Serializable {

	private static final long serialVersionUID = 8365725729935260519L;
	private Map<String, String> outField;

    /**
     * The outer list holds tables, and each inner list holds rows keyed by column name.
     */
    private List<List<Map<String, String>>> outTable;

    public OutputEntity2() {
    }

    public Map<String, String> getOutField() {
        return outField;
    }

    public void setOutField(Map<String, String> outField) {
        this.outField = outField;
    }

    public List<List<Map<String, String>>> getOutTable() {
        return outTable;
    }

    public void setOutTable(List<List<Map<String, String>>> outTable) {
        this.outTable = outTable;
    }
}
