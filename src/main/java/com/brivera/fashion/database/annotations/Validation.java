/*
 * Runtime class annotation that requires a record limit and a condition string; Product and
 * RecentViewed carry it.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Validation {
    String createdBy() default "Alex";
    int maxRecords();
    String maxRecordScene();
}
