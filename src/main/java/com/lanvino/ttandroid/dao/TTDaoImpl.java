/*
 * Maps plain objects to SQLite rows through reflection. Each operation reads the object's declared
 * fields, picks a column name from the annotation or the field name, reads values through public
 * getters, and passes table, values and conditions to the TTDataBaseManager. Save and update build
 * ContentValues that skip auto-increment and non-column fields, removal and key-based update match
 * on the primary key, and list builds a SELECT with one equality per non-null field. A table name
 * bound to the instance is consulted only by list, and getInstance caches one shared instance that
 * is replaced when the requested table differs.
 */
package com.lanvino.ttandroid.dao;

import android.content.ContentValues;
import android.content.Context;

import com.lanvino.ttandroid.annotation.TTInjectColumn;
import com.lanvino.ttandroid.annotation.TTInjectNotColumn;
import com.lanvino.ttandroid.annotation.TTInjectTable;
import com.lanvino.ttandroid.database.TTDataBaseManager;
import com.lanvino.ttandroid.exception.TTDatabaseException;
import com.lanvino.ttandroid.util.TTDBUtil;
import com.lanvino.ttandroid.util.TTLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DAO实现类
 */
public class TTDaoImpl implements TTDao<Object> {
    /**
     * Created by both context constructors; the no-argument constructor leaves it null, so
     * database operations need an instance built with a context.
     */
    public TTDataBaseManager manager;
    /**
     * Shared cache for both getInstance overloads; the one-argument overload returns it as is,
     * even when it was built with a table.
     */
    public static TTDaoImpl instance = null;
    /**
     * 设置表(如果设置,则该表为引用表)
     */
    private String table = "";

    /**
     * 构造函数(第一步必须为数据库管理对象初始化)
     *
     * @param context 上下文
     */
    public TTDaoImpl(Context context) {
        manager = new TTDataBaseManager(context);
    }

    /**
     * 构造函数(第一步必须为数据库管理对象初始化)
     *
     * @param context 上下文
     * @param table   表名
     */
    public TTDaoImpl(Context context, String table) {
        manager = new TTDataBaseManager(context);
        this.table = table;
    }

    /**
     * Leaves manager null and table as the empty string.
     */
    public TTDaoImpl() {
    }

    /**
     * The context is used only when no instance exists yet; otherwise the cached one is returned
     * whatever table it carries.
     */
    public final static TTDaoImpl getInstance(Context context) {
        if (instance == null) {
            instance = new TTDaoImpl(context);
        }
        return instance;

    }

    /**
     * The shared instance is built anew when none exists yet or when it is bound to another table.
     */
    public final static TTDaoImpl getInstance(Context context, String table) {
        // Replacing the instance creates a new TTDataBaseManager; calling with "a", then "b", then
        // "a" builds three instances.
        if (instance == null || !instance.table.equals(table)) {
            instance = new TTDaoImpl(context, table);
        }
        return instance;
    }

    @Override
    public Object getPOJO(Object pojo) throws Exception {

        return null;
    }

    @Override
    public int savePOJO(Object pojo) throws Exception {
        // The table comes from the class through TTDBUtil, not from this instance's table field.
        String table = TTDBUtil.getTableName(pojo.getClass());
        // getDeclaredFields returns only fields declared on this class, so inherited fields are
        // never saved.
        Field[] fields = pojo.getClass().getDeclaredFields();
        int len = fields.length;
        ContentValues cv = new ContentValues();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                Field field = fields[i];
                // 跳过自增长键以及不是表字段的属性
                if (!TTDBUtil.isAutoIncrement(field) && !field.isAnnotationPresent(TTInjectNotColumn.class)) {
                    String colname = "";
                    if (field.isAnnotationPresent(TTInjectColumn.class)) {
                        colname = TTDBUtil.getColumnByField(field);
                    } else {
                        colname = field.getName();
                    }
                    // Fields without a matching public getter read as null and fall into the
                    // default-value branch below.
                    Object value = getFieldValueByName(field.getName(), pojo);
                    String type = field.getType().getName();
                    // A null that is not int, Double or Float becomes the column's defaultValue or
                    // "". A null Double or Float is stored as NULL.
                    if (!type.equals("int") && !type.equals("java.lang.Double") && !type.equals("java.lang.Float") && value == null) {
                        if (field.isAnnotationPresent(TTInjectColumn.class)) {
                            // For example, a null String field annotated with defaultValue "x" is
                            // stored as "x"; without the annotation it is stored as "".
                            value = field.getAnnotation(TTInjectColumn.class).defaultValue();
                        } else {
                            value = "";
                        }
                    }
                    // Every non-null value is written as a string.
                    cv.put(colname, value == null ? null : String.valueOf(value));
                }
            }
        }

        // A result of -1 is treated as a failed insert and raises TTDatabaseException; any other
        // result is returned, narrowed to int.
        int nResult = manager.insertData(table, cv).intValue();
        if (nResult == -1) {
            throw new TTDatabaseException("插入数据错误,请检查语句");
        }
        return nResult;
    }

    @Override
    public int removePOJO(Object pojo) throws Exception {
        // Deletes the row whose primary key equals the POJO's and returns the number removed.
        String table = TTDBUtil.getTableName(pojo.getClass());
        // getPK gives the column name for the WHERE clause, while getPrimaryKeyFieldName gives the
        // Java field whose getter supplies the value.
        String primaryKey = TTDBUtil.getPK(pojo.getClass());
        Object value = getFieldValueByName(TTDBUtil.getPrimaryKeyFieldName(pojo.getClass()), pojo);
        // A null key value is passed as the string "null" because String.valueOf turns a null
        // object into that text.
        return manager.deleteData(table, primaryKey + "=?", new String[]{String.valueOf(value)});
    }


    @Override
    public List<Object> list(Object pojo, String order) throws Exception {
        // -1 is the sentinel that makes the three-argument list omit the LIMIT clause.
        return list(pojo, order, -1);
    }

    /**
     * 根据类型进行查询(相同字段是AND关系)
     *
     * @param pojo POJO
     * @return 返回符合查询条件传入对应POJO的List数据集合
     * @throws Exception
     */
    @Override
    public List<Object> list(Object pojo, String order, int limit) throws Exception {
        try {
            Field[] fields = pojo.getClass().getDeclaredFields();
            // select* FROM XXX
            String sqlBefore = "SELECT * FROM ";
            // WHERE SNID=65
            String sqlWhere = "";
            // WHERE SNID=?
            StringBuffer sbfSqlWhere = new StringBuffer();
            // 获取传入POJO属性值数组
            List<String> arrValues = new ArrayList<String>();
            // Each non-null getter value of a column field adds "column=?" under its TTInjectColumn
            // name or else the Java field name. For example, name="a" and age=3 give
            // " WHERE name=? AND age=?" with the values {"a", "3"}, one per "?".
            for (int index = 0; index < fields.length; index++) {
                Field field = fields[index];
                Object value = getFieldValueByName(field.getName(), pojo);
                // 过滤为空的字段属性
                if (value != null && TTDBUtil.isColumn(field)) {
                    if (sbfSqlWhere.length() > 0) {
                        sbfSqlWhere.append(" AND");
                    }
                    sbfSqlWhere.append(" " + TTDBUtil.getColumnByField(field) + "=?");
                    arrValues.add(String.valueOf(value));
                }
            }
            if (arrValues.size() > 0) {
                sqlWhere += " WHERE" + sbfSqlWhere.toString();
            }

            // The instance's table when one is set, else the POJO's TTInjectTable name.
            String table = this.table;
            if (table.equals("")) {
                // With no table bound, the class must carry TTInjectTable; otherwise getAnnotation
                // yields null and the call throws NullPointerException.
                table = pojo.getClass().getAnnotation(TTInjectTable.class).name();
            }
            String sqlAll = sqlBefore + table + sqlWhere;
            // The order text is appended to the SQL verbatim, for example "age DESC".
            if (order != null && !order.equals("")) {
                sqlAll += " ORDER BY " + order;
            }
            // A negative limit (the two-argument list) returns every row.
            if (limit >= 0) {
                sqlAll += " LIMIT " + limit;
            }
            TTLogUtil.i("sqlAll:" + sqlAll + "\narrValues:" + arrValues);
            // Values are passed in the order their placeholders were appended, so each "?" binds
            // to its own field's value.
            return manager.queryData2Object(sqlAll, arrValues.toArray(new String[0]), pojo.getClass());
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 根据属性名获取属性值(没有对应getter时返回null)
     */
    private Object getFieldValueByName(String fieldName, Object pojo) {
        Object value = null;
        try {
            // For "name" this builds "getName"; an empty name makes substring throw, which is
            // caught, and an "isX" boolean getter is never found, so both read as null.
            String firstLetter = fieldName.substring(0, 1).toUpperCase();
            String getter = "get" + firstLetter + fieldName.substring(1);
            Method method = pojo.getClass().getMethod(getter);
            value = method.invoke(pojo);
        } catch (Exception e) {
        }
        return value;
    }

    @Override
    public int updatePOJOByPK(Object pojo) throws Exception {
        String table = TTDBUtil.getTableName(pojo.getClass());
        String primaryKey = TTDBUtil.getPK(pojo.getClass());
        // 要修改的字段，内容
        ContentValues cv_update = TTDBUtil.getContentValues(pojo);

        // The key column from getPK is the WHERE column; the key field's getter supplies its value.
        String sqlWhere = primaryKey + "=?";
        // 需要更新的条件值
        Object value = getFieldValueByName(TTDBUtil.getPrimaryKeyFieldName(pojo.getClass()), pojo); // 主键值
        // As in removePOJO, a null key becomes the string "null" in the bound argument.
        String[] sqlValue = {String.valueOf(value)};

        return manager.updataData(table, cv_update, sqlWhere, sqlValue);
    }

    @Override
    public int updatePOJO(Object pojo, HashMap<String, String> mpSqlWhere) throws Exception {
        String table = TTDBUtil.getTableName(pojo.getClass());
        Field[] fields = pojo.getClass().getDeclaredFields();

        // 要修改的字段，内容
        ContentValues cv_update = new ContentValues();

        for (int index = 0; index < fields.length; index++) {
            Field field = fields[index];
            // 过滤掉不是表字段的属性以及自增长键
            if (!field.isAnnotationPresent(TTInjectNotColumn.class) && !TTDBUtil.isAutoIncrement(field)) {
                String column;
                if (field.isAnnotationPresent(TTInjectColumn.class)) {
                    column = TTDBUtil.getColumnByField(field);
                } else {
                    column = field.getName();
                }
                String value;
                // Fields reading as null are left out of the ContentValues, so their columns keep
                // their current content instead of being overwritten.
                if (getFieldValueByName(field.getName(), pojo) == null) {
                    value = null;
                } else {
                    value = getFieldValueByName(field.getName(), pojo).toString();
                }
                if (value != null) {
                    cv_update.put(column, value);
                    TTLogUtil.i("column:" + column + "|value:" + value);
                }
            }
        }
        StringBuilder sbAsk = new StringBuilder(256);
        // Keys and values are taken from the same key array, so each placeholder lines up with its
        // own map entry.
        Object[] keys = mpSqlWhere.keySet().toArray();
        String[] value = new String[mpSqlWhere.size()];
        for (int i = 0; i < mpSqlWhere.size(); i++) {
            // For {"id":"5","type":"a"} this builds "id=? and type=?" with values {"5","a"}, in
            // the map's iteration order.
            sbAsk.append(keys[i]).append("=?");
            value[i] = mpSqlWhere.get(keys[i]);
            if (i < mpSqlWhere.size() - 1) {
                sbAsk.append(" and ");
            }
        }
        TTLogUtil.i("sbAsk:" + sbAsk + "value:" + value.length);
        // An empty map gives an empty condition string and a zero-length value array.
        return manager.updataData(table, cv_update, sbAsk.toString(), value);
    }
}
