/*
 * Superclass of the stored models, giving each a cacheIdentifier string and a timeStamp filled
 * with epoch milliseconds at construction.
 */
package com.brivera.fashion.database.classes;

import com.brivera.fashion.database.annotations.DateType;
import com.brivera.fashion.database.annotations.StringType;

public class BaseModel {
    @StringType
    public String cacheIdentifier;
    @DateType
    public String timeStamp;
    public BaseModel(){
        timeStamp = String.valueOf(System.currentTimeMillis());
    }
}
