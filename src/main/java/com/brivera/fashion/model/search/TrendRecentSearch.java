/*
 * Holds the list of TrendRecent groups, each a title with its links.
 */
package com.brivera.fashion.model.search;

import java.util.List;

public class TrendRecentSearch {

    public List<TrendRecent> data;
}
