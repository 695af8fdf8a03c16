/*
 * Runtime-retained marker placed on the models' Integer and int fields; createdBy has a default.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface IntegerType {
    String createdBy() default "Alex";
}
