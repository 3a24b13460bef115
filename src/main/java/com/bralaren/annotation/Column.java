/*
 * Runtime-visible field annotation carrying a required column name plus an optional type and
 * lenght, which default to an empty string and 0.
 */
package com.bralaren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Column {
	public String name();
	
	public String type() default  "";
	
	public int lenght() default 0;
}
