/*
 * Builds, once per class, the table description: the primary-key property from the field TTDBUtil
 * reports as key, plus the property list TTDBUtil returns. Built entities are cached in a map for
 * the life of the process and are returned as the same instances later.
 */
package com.lanvino.ttandroid.database;

import com.lanvino.ttandroid.util.TTDBUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 表实体工厂: builds a class's table entity from its annotations through TTDBUtil, once per class.
 */
public class TTTableFactory {

    private static final TTTableFactory instance = new TTTableFactory();

    private final Map<Class<?>, TTTableEntity> tables = new HashMap<>();

    public static TTTableFactory getInstance() {
        return instance;
    }

    /**
     * synchronized so that two first calls for one class build and store a single entry.
     */
    public synchronized TTTableEntity getTableEntity(Class<?> clazz) {
        TTTableEntity table = tables.get(clazz);
        if (table == null) {
            TTPKProperEntity pk = null;
            Field field = TTDBUtil.getPrimaryKeyField(clazz);
            // A class without a key field still gets an entity, one whose key property is null.
            if (field != null) {
                pk = new TTPKProperEntity();
                pk.setColumnName(TTDBUtil.getColumnByField(field));
                pk.setName(field.getName());
                pk.setType(field.getType());
                pk.setDefaultValue(TTDBUtil.getPropertyDefaultValue(field));
                pk.setAutoIncrement(TTDBUtil.isAutoIncrement(field));
            }
            table = new TTTableEntity(pk, TTDBUtil.getPropertyList(clazz));
            tables.put(clazz, table);
        }
        return table;
    }
}
