/*
 * Holds one brand entry, whose links are a list of string-to-string maps.
 */
package com.brivera.fashion.model.shopbybrands;

import java.util.List;
import java.util.Map;

public class BrandsData {

    public String name;
    public String action;
    public String id;
    public String title;
    public List<Map<String, String>> links;
}
