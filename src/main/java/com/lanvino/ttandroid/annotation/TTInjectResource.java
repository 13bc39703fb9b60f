/*
 * Runtime annotation for fields, parameters and methods that carries a resource id. The default of
 * -1 means no id was given.
 */
package com.lanvino.ttandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解, 用于注入资源
 * 
 * 限制注解域： RUNTIME
 * 
 * 适用注解类型 ：字段，构造方法参数，方法
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TTInjectResource {
	int id() default -1;  // 默认是不存在的默认为负值
}
