/*
 * Runtime class-level annotation with a required cacheType and two constants to choose from;
 * Wishlist uses TYPE_ARRAYLIST.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {
    String TYPE_HASHMAP = "hashmap";
    String TYPE_ARRAYLIST = "arrayList";
    String createdBy() default "Alex";
    String cacheType();
}
