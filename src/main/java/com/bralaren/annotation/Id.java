/*
 * Memberless marker kept at runtime on fields, so reflective code can only test whether it is
 * present.
 */
package com.bralaren.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Id {

}
