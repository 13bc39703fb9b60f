package com.lanvino.ttandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * FIELD  字段 生成实体对应的数据表
 * 注解 Column 字段
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TTInjectColumn {
	/**
	 * 表字段名称
	 */
	String name() default "";
	/**
	 * 是否允许空，默认允许
	 */
	boolean allowNull() default true;  //字段是否可以为空
	// Kept at runtime so the flags can be read by reflection when the table is built.
	boolean autoIncreament() default false;  // 字段是否自增长
	
	
	/**
	 * 是否是主键，默认为否
	 */
	boolean isPK() default false;       //是否是主键
	

	
	/**
	 * 映射字段的标签
	 */
	String labelName() default "";
	
	/**
	 * 默认值
	 */
	String defaultValue() default "";  //字段默认值
}
