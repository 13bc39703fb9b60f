/*
 * Reflection helpers that map annotated model classes to SQLite: the table name comes from
 * TTInjectTable, key and column details from TTInjectColumn, and TTInjectNotColumn removes a field
 * from persistence. creatTableSql turns the TTTableEntity supplied by TTTableFactory into a CREATE
 * TABLE statement, getPropertyList describes the non-key columns, and getContentValues turns an
 * object's field values into ContentValues. Only fields declared directly on the class are
 * examined, never inherited ones.
 */
package com.lanvino.ttandroid.util;

import android.content.ContentValues;

import com.lanvino.ttandroid.annotation.TTInjectColumn;
import com.lanvino.ttandroid.annotation.TTInjectNotColumn;
import com.lanvino.ttandroid.annotation.TTInjectTable;
import com.lanvino.ttandroid.database.TTPKProperEntity;
import com.lanvino.ttandroid.database.TTPropertyEntity;
import com.lanvino.ttandroid.database.TTTableEntity;
import com.lanvino.ttandroid.database.TTTableFactory;
import com.lanvino.ttandroid.exception.TTDatabaseException;
import com.lanvino.ttandroid.exception.TTInjectNotFoundException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class TTDBUtil {
	
	
	/**
	 * 
	 * 获取表名
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getTableName(Class<?> clazz) {
		// Returns null when the class carries no TTInjectTable annotation.
		return clazz.getAnnotation(TTInjectTable.class) == null ? null
				: clazz.getAnnotation(TTInjectTable.class).name();
	}

	/**
	 * 
	 * 获取主键
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getPK(Class<?> clazz)
			throws TTInjectNotFoundException {
		// Stays empty if no declared field is marked isPK; only an exactly empty annotation name
		// falls back to the field name, so a whitespace-only name is returned as is, unlike
		// getColumnByField which trims.
		String pk = "";
		Field[] fields = clazz.getDeclaredFields();
		for (Field field : fields) {
			if (field.getAnnotation(TTInjectColumn.class) != null && field.getAnnotation(TTInjectColumn.class).isPK()) {
				pk = field.getAnnotation(TTInjectColumn.class).name();
				if ("".equals(pk)) {
					pk = field.getName();
				}
				break;
			}
		}
		return pk;
	}

	/**
	 * 获取主键字段对象
	 * 
	 * @param clazz
	 * @return
	 */
	public static Field getPrimaryKeyField(Class<?> clazz) {
		Field[] fields = clazz.getDeclaredFields();
		if (fields == null) {
			throw new RuntimeException("this model[" + clazz + "] has no field");
		}
		// The first declared field marked isPK wins; getDeclaredFields gives no guaranteed order,
		// so with several marked fields the choice is not fixed, and null means no key.
		Field primaryKeyField = null;
		for (Field field : fields) {
			if (field.getAnnotation(TTInjectColumn.class)!=null&&field.getAnnotation(TTInjectColumn.class).isPK()) {
				primaryKeyField = field;
				break;
			}
		}
		return primaryKeyField;
	}

	/**
	 * 获取主键字段名
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getPrimaryKeyFieldName(Class<?> clazz) {
		Field f = getPrimaryKeyField(clazz);
		// Empty when there is no key field, so the name comparison in getPropertyList then
		// excludes nothing.
		return f == null ? "" : f.getName();
	}

	/**
	 * 获取所有能持久化的基本数据类型属性实体，排除主键
	 * 
	 * @param clazz
	 * @return 属性实体列表
	 */
	public static List<TTPropertyEntity> getPropertyList(Class<?> clazz) {
		List<TTPropertyEntity> plist = null;
		plist = new ArrayList<TTPropertyEntity>();
		try {
			// 先得到当前的所有属性
			Field[] fields = clazz.getDeclaredFields();
			// Logs every declared field before any filtering.
			for (Field f : fields) {
				TTLogUtil.i("对象列表:"+f.getName());
			}
			// 主键
			String primaryKeyFieldName = getPrimaryKeyFieldName(clazz);
			// Three filters apply in turn: TTInjectNotColumn fields, non-basic types and the key
			// field are skipped; a class with an isPK int id, a String name and a List tags yields
			// one entry, name.
			for (Field field : fields) {
				if (!isColumn(field)) { // 不是数据库字段
					continue;
				}
				if (!isBaseDateType(field)) // 只能是基本数据类型
					continue;
				if (field.getName().equals(primaryKeyFieldName)) { // 主键或唯一一个标示，不需要创建更新时使用
					continue;
				}

				TTPKProperEntity property = new TTPKProperEntity();
				property.setColumnName(getColumnByField(field));
				property.setName(field.getName());
				// 字段的类型
				property.setType(field.getType());
				property.setDefaultValue(getPropertyDefaultValue(field));
				plist.add(property);
				TTLogUtil.i("ColumnName:"+property.getColumnName()+"\nName:"+property.getName()+"\nType:"+property.getType()+"\nDefaultValue:"+property.getDefaultValue());
			}
		} catch (Exception e) {
			// Any failure, reflective or otherwise, is rethrown unchecked with the original cause
			// kept.
			throw new RuntimeException(e.getMessage(), e);
		}

		return plist;

	}
	/**
	 * 判断是否为数据库字段
	 * 
	 * @param field
	 * @return true 是字段　false 不是字段
	 */
	public static boolean isColumn(Field field) {
		// Unannotated fields count as columns; only TTInjectNotColumn excludes a field.
		return (!field.isAnnotationPresent(TTInjectNotColumn.class));
	}

	/**
	 * 
	 * 创建表SQL
	 * 
	 * @param clazz
	 * @return
	 */
	public static String creatTableSql(Class<?> clazz)throws TTDatabaseException {
		String tablename = TTDBUtil.getTableName(clazz);
		TTLogUtil.i("tablename:"+tablename);
		StringBuffer strSQL = new StringBuffer();
		strSQL.append("CREATE TABLE IF NOT EXISTS ");
		strSQL.append(tablename);
		strSQL.append(" ( ");
		TTTableEntity tableEntity = TTTableFactory.getInstance()
				.getTableEntity(clazz);
		/**
		 * 创建插入主键字段
		 */
		TTPKProperEntity pkProperyEntity = tableEntity.getPkProperyEntity();
		// Without a key entity the statement goes straight to the other columns.
		if (pkProperyEntity != null) {
			//主键类型
			Class<?> primaryClazz = pkProperyEntity.getType();
			// Only int or Integer keys become INTEGER; a long or String key falls to TEXT PRIMARY
			// KEY.
			if (primaryClazz == int.class || primaryClazz == Integer.class) {
				// 创建自增主键
				if (pkProperyEntity.isAutoIncrement()) {
					strSQL.append(pkProperyEntity.getColumnName()).append(
							" INTEGER PRIMARY KEY AUTOINCREMENT,");
				} else {
					strSQL.append(pkProperyEntity.getColumnName()).append(
							" INTEGER PRIMARY KEY,");
				}
			} else {
				strSQL.append(pkProperyEntity.getColumnName()).append(
						" TEXT PRIMARY KEY,");
			}
		}

		// 创建其他字段
		Collection<TTPropertyEntity> propertys = tableEntity
				.getPropertieArrayList();
		for (TTPropertyEntity property : propertys) {
			Class<?> type = property.getType();
			// Only int, Integer and Boolean take this branch; primitive boolean, long and double
			// and the boxed Long all fall to TEXT, and only boxed Double or Float become REAL.
			if (type == int.class || type == Integer.class
					|| type == Boolean.class) { // 如果为int类型，或者boolean
												// sqlite将作为int类型
				strSQL.append(property.getColumnName()).append(" INTEGET,");
			} else if (type == Double.class || type == Float.class) {
				strSQL.append(property.getColumnName()).append(" REAL,");
			} else {
				strSQL.append(property.getColumnName()).append(" TEXT,");
			}
		}

		// Every column appends a trailing comma, removed here; an auto-increment key id plus a
		// String name in table t gives "CREATE TABLE IF NOT EXISTS t ( id INTEGER PRIMARY KEY
		// AUTOINCREMENT,name TEXT )".
		strSQL.deleteCharAt(strSQL.length() - 1); // 删除最后一个,
		strSQL.append(" )");
		return strSQL.toString();
	}

	/**
	 * 判断是否是主键，当属性注解标注为主键时
	 * 
	 * @param field
	 * @return true 主键 false 不是主键
	 */
	public static boolean isPrimaryKey(Field field) {
		return field.getAnnotation(TTInjectColumn.class) == null ? false :field.getAnnotation(TTInjectColumn.class).isPK();
	}

	/**
	 * 是否自增长
	 * 
	 * @param field
	 * @return
	 */
	public static boolean isAutoIncrement(Field field) {
		// Unannotated fields are never auto-increment; getContentValues uses this to leave such
		// fields out of the map.
		return field.getAnnotation(TTInjectColumn.class) == null ? false :field.getAnnotation(TTInjectColumn.class).autoIncreament();
	}

	/**
	 * 判断是否为基本数据类型 对应基本数据类型，如果是int类型也返回true，如果是其他类型返回false
	 * 
	 * @param field
	 * @return
	 */
	public static boolean isBaseDateType(Field field) {
		Class<?> clazz = field.getType();
		// Accepts String, the boxed wrappers, both Date classes and every primitive type; arrays,
		// collections and other objects return false.
		return clazz.equals(String.class) || clazz.equals(Integer.class)
				|| clazz.equals(Byte.class) || clazz.equals(Long.class)
				|| clazz.equals(Double.class) || clazz.equals(Float.class)
				|| clazz.equals(Character.class)
				|| clazz.equals(Short.class) || clazz.equals(Boolean.class)
				|| clazz.equals(Date.class)|| clazz.equals(Date.class)|| clazz.equals(java.sql.Date.class) || clazz.isPrimitive(); // 是否为int、char等基本类型
	}

	/**
	 * 
	 * 获取映射字段
	 * 
	 * @param field
	 * @return
	 */
	public static String getColumnByField(Field field) {
		// A name that is blank after trimming falls back to the field name, the same rule
		// getContentValues relies on.
		String columnName = null;
		TTInjectColumn orm = field.getAnnotation(TTInjectColumn.class);
		if (orm != null) {
			columnName = orm.name();
			if (columnName.trim().length() == 0) {
				columnName = field.getName();
			}
		} else {
			columnName = field.getName();
		}
		return columnName;
	}

	/**
	 * 
	 * 获取属性默值
	 * 
	 * @param field
	 * @return
	 */
	public static String getPropertyDefaultValue(Field field) {
		// Null means no default; a default that is blank after trimming also counts as none.
		String dfValue = null;
		TTInjectColumn orm = field.getAnnotation(TTInjectColumn.class);
		if (orm != null) {
			dfValue = orm.defaultValue();
			if (dfValue.trim().length() == 0) {
				dfValue = null;
			}
		}
		return dfValue;
	}
	
	/**
	 * Each declared field not marked TTInjectNotColumn and not auto-increment is stored under its
	 * column name as value.toString(), so an Integer 5 goes in as the string "5"; a
	 * non-auto-increment key is included.
	 */
	public static ContentValues getContentValues(Object pojo) throws TTInjectNotFoundException{
		Field[] fields = pojo.getClass().getDeclaredFields();
		ContentValues cv = new ContentValues();
		// getDeclaredFields()可以获得所有字段（不含父类）
		for (int index = 0; index < fields.length; index++) {
		 // A blank annotation name falls back to the field name, as in getColumnByField.
		 Field field = fields[index];
		 // 插入的数据列中不包括标识为不是字段列
		 if(!field.isAnnotationPresent(TTInjectNotColumn.class)){
		 // 自增长不需要插入
		 if (!TTDBUtil.isAutoIncrement(field)) { 
		 // 如果标记了映射到数据库则直接映射，否则采用对应的列名
		 String column = field.isAnnotationPresent(TTInjectColumn.class) ?
		 getColumnByField(field) :
		 field.getName();
		 // A null field value leaves the column out of the map entirely instead of putting an
		 // explicit NULL.
		 String value = null ==
		 TTInjectorUtil.getFieldValueByName(field.getName(), pojo) ?
		 null : TTInjectorUtil.getFieldValueByName(field.getName(), pojo)
		 .toString();
		 if (value != null) {
		 cv.put(column, value);
		 TTLogUtil.i("column:" + column+"|value:"
		 +value);
		 }
		}
      }
	}
	return cv;
 }
}
