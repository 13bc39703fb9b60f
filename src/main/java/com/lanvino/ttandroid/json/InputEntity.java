/*
 * Holds the request payload that OtherService serializes with Gson: a function name, single input
 * values, input tables, requested output field names and requested output table columns. Gson
 * writes each field under its own name, so the JSON keys are capitalized exactly as declared.
 */
package com.lanvino.ttandroid.json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class InputEntity implements Serializable {
	private static final long serialVersionUID = 5289099615025105536L;
	
	/**
	 * Starts as an empty string so it is serialized even when never set; the other fields stay
	 * null until assigned, and Gson omits null fields by default.
	 */
	private String FuncName="";

    private Map<String, String> InField;

    /**
     * Maps a table name to its rows, each row a column-to-value map.
     */
    private Map<String, List<Map<String, String>>> InTable;

    private String[] OutField;

    private Map<String, String[]> OutTable;

    public InputEntity(){}

    public InputEntity(String funcName, Map<String, String> inField, Map<String, List<Map<String, String>>> inTable, String[] outField, Map<String, String[]> outTable) {
        FuncName = funcName;
        InField = inField;
        InTable = inTable;
        OutField = outField;
        OutTable = outTable;

    }

    public String getFuncName() {
        return FuncName;
    }

    public void setFuncName(String funcName) {
        FuncName = funcName;
    }

    public Map<String, String> getInField() {
        return InField;
    }

    public void setInField(Map<String, String> inField) {
        InField = inField;
    }

    public String[] getOutField() {
        return OutField;
    }

    public void setOutField(String[] outField) {
        OutField = outField;
    }

    public Map<String, List<Map<String, String>>> getInTable() {
        return InTable;
    }

    public void setInTable(Map<String, List<Map<String, String>>> inTable) {
        InTable = inTable;
    }

    public Map<String, String[]> getOutTable() {
        return OutTable;
    }

    public void setOutTable(Map<String, String[]> outTable) {
        OutTable = outTable;
    }
}
