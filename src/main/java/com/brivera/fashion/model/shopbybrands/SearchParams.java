/*
 * Groups a listing type with sort and filter parameter objects.
 */
package com.brivera.fashion.model.shopbybrands;

public class SearchParams {
    public String listing_type;
    public SortParams sort_params;
    public FilterParams filter_params;
}
