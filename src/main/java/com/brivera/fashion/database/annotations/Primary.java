/*
 * Runtime marker placed on one field each in Product, User and Wishlist.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Primary {
    String createdBy() default "Alex";
}
