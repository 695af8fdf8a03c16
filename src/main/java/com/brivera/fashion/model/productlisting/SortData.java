/*
 * One sort choice, an id paired with a label.
 */
package com.brivera.fashion.model.productlisting;

public class SortData {

    public String id;

    public String label;

}
