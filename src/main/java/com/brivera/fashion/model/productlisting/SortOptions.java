/*
 * Names the current sort in sortedBy and lists the SortData choices.
 */
package com.brivera.fashion.model.productlisting;

import java.util.List;

public class SortOptions {

    public String sortedBy;

    public List<SortData> data;

}
