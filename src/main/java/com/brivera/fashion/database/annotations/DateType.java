/*
 * Element-less runtime marker, applied to BaseModel's millisecond timeStamp string.
 */
package com.brivera.fashion.database.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DateType {
}
