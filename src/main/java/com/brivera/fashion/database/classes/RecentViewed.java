/*
 * Records a viewed product by productId and skuId; @Validation limits it to 20 records, and it has
 * no @Primary field.
 */
package com.brivera.fashion.database.classes;

import com.brivera.fashion.database.annotations.StringType;
import com.brivera.fashion.database.annotations.Validation;

@Validation(maxRecords = 20, maxRecordScene = "")
public class RecentViewed extends BaseModel {
    @StringType
    public String productId;
    @StringType
    public String skuId;
}
