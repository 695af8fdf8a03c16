/*
 * Holds four filter values, each a plain string, under their underscore names.
 */
package com.brivera.fashion.model.shopbybrands;

public class FilterParams {

    public String brand_id;
    public String is_boutique;
    public String link;
    public String multi_genders;
}
