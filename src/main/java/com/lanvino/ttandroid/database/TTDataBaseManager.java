package com.lanvino.ttandroid.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 数据库管理: the app's SQLite database, the file "包名.db" in TTDBHelper.DB_DIR, opened through
 * TTDBHelper. Tables are made by the callers through excuteSql.
 */
public class TTDataBaseManager {

    private final SQLiteDatabase db;

    public TTDataBaseManager(Context context) {
        String name = TTDBHelper.DB_DIR + File.separator + context.getPackageName() + ".db";
        db = new TTDBHelper(context, name, (String[]) null).getWritableDatabase();
    }

    /** 插入数据, 返回行号 (失败为 -1) */
    public Long insertData(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    /** 执行SQL */
    public void excuteSql(String sql) {
        db.execSQL(sql);
    }

    /** 删除数据, 返回删除的行数 */
    public int deleteData(String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    /** 更新数据, 返回改变的行数 */
    public int updataData(String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    /**
     * 查询: one new clazz instance per row. Each column that is one of the class's table properties
     * (TTTableFactory) is set through the property's setter ("name" → setName); columns without a
     * property or setter, NULLs, and text that does not read as the property's type (savePOJO stores
     * a missing number other than a Double or Float as "") leave the field as it is.
     */
    public List<Object> queryData2Object(String sql, String[] args, Class<?> clazz) throws Exception {
        TTTableEntity table = TTTableFactory.getInstance().getTableEntity(clazz);
        Map<String, TTPropertyEntity> properties = new HashMap<>();
        if (table.getPkProperyEntity() != null) {
            properties.put(table.getPkProperyEntity().getColumnName(), table.getPkProperyEntity());
        }
        for (TTPropertyEntity property : table.getPropertieArrayList()) {
            properties.put(property.getColumnName(), property);
        }
        List<Object> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Object pojo = clazz.newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    TTPropertyEntity property = properties.get(cursor.getColumnName(i));
                    if (property == null || cursor.isNull(i)) {
                        continue;
                    }
                    String name = property.getName();
                    Method setter;
                    Object value;
                    try {
                        setter = clazz.getMethod("set" + name.substring(0, 1).toUpperCase() + name.substring(1),
                                property.getType());
                        value = toType(cursor.getString(i), property.getType());
                    } catch (NoSuchMethodException | IllegalArgumentException | IndexOutOfBoundsException
                            | ParseException e) {
                        continue;
                    }
                    setter.invoke(pojo, value);
                }
                list.add(pojo);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Reads a column's text as the type savePOJO wrote it from (String.valueOf). */
    private static Object toType(String text, Class<?> type) throws ParseException {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == short.class || type == Short.class) {
            return Short.valueOf(text);
        } else if (type == byte.class || type == Byte.class) {
            return Byte.valueOf(text);
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == char.class || type == Character.class) {
            return text.charAt(0);
        } else if (type == java.sql.Date.class) {
            return java.sql.Date.valueOf(text);
        } else if (type == Date.class) {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(text);
        }
        return text;
    }
}
