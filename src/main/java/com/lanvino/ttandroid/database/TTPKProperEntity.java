/*
 * A table's primary-key property, with an extra flag telling whether the database assigns its
 * values.
 */
package com.lanvino.ttandroid.database;

/**
 * 主键属性实体
 */
public class TTPKProperEntity extends TTPropertyEntity {
    /** 是否自增长 */
    private boolean autoIncrement;

    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    public void setAutoIncrement(boolean autoIncrement) {
        this.autoIncrement = autoIncrement;
    }
}
