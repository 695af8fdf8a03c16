package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to specify a List in the object.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ListType {
    /**
     * Separator for list fields; the shown use is Product.imageUrls, an ArrayList<String>.
     */
    String SEPRATOR = "##@@##";
    String createdBy() default "Alex";
}
