/*
 * Runtime-retained marker placed on the String fields throughout the model classes.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface StringType {
    String createdBy() default "Alex";
}
