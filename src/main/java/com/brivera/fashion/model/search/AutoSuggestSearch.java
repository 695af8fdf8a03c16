/*
 * Holds the list of suggestion groups, each one an AutoSuggest.
 */
package com.brivera.fashion.model.search;

import java.util.List;

public class AutoSuggestSearch {

    public List<AutoSuggest> data;
}
