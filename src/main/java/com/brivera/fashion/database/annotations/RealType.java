/*
 * Runtime-retained marker placed on Product's Double price and discount fields.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RealType {
    String createdBy() default "Alex";
}
