/*
 * Holds sort settings: a defaultSort flag plus three string-valued sort fields.
 */
package com.brivera.fashion.model.shopbybrands;

public class SortParams {

    public Boolean defaultSort;
    public String brand_priority;
    public String discount;
    public String deal_started;
}
