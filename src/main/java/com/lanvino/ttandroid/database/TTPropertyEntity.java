/*
 * Maps one persisted field to its column: the column name used in SQL, the field name used to
 * build setter names, the Java type used to convert column text, and a default value kept as text.
 */
package com.lanvino.ttandroid.database;

/**
 * 属性实体: a persisted field and the column it maps to.
 */
public class TTPropertyEntity {
    /** 列名 */
    private String columnName;
    /** 属性名 */
    private String name;
    /** 属性类型 */
    private Class<?> type;
    /** 默认值 */
    private String defaultValue;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
