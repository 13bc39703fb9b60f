/*
 * Runtime annotation placed on a class to name the table its entity maps to. The name is empty
 * unless one is set.
 */
package com.lanvino.ttandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类型注解，用于指定实体对应的表名
 */

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface TTInjectTable {
	String name() default "";  //表名称
}
