/*
 * Runtime field annotation giving the id of the view to inject, -1 by default, and a flag saying
 * whether a click listener should be attached.
 */
package com.lanvino.ttandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 注入view
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TTInjectView {
	public int id() default -1;
	//此属性判断是否要添加点击事件
	public boolean isclick() default false;
	// 此属性  在xml中 不需要onClick 则 false
}
