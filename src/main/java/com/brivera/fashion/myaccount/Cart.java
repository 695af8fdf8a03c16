/*
 * Mutable public-field holder for one cart entry's ids, quantity and selection flag.
 */
package com.brivera.fashion.myaccount;

public class Cart
{
    public String productid, rowid;
    public String id, sku;
    public Integer qty;
    public boolean isSelected;
}
