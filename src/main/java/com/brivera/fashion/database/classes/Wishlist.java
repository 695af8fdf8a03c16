/*
 * Wishlist entry keyed by sku_id as the @Primary field, with line and product ids; @Cacheable
 * selects the arrayList cache type.
 */
package com.brivera.fashion.database.classes;

import com.brivera.fashion.database.annotations.BooleanType;
import com.brivera.fashion.database.annotations.Cacheable;
import com.brivera.fashion.database.annotations.Primary;
import com.brivera.fashion.database.annotations.StringType;

@Cacheable(cacheType = Cacheable.TYPE_ARRAYLIST)
public class Wishlist  extends BaseModel{
    @StringType
    @Primary
    public String sku_id;

    @StringType
    public String line_id;

    @StringType
    public String id;

    /**
     * Primitive, so it starts as false.
     */
    @BooleanType
    public boolean isSelected;
}
