/*
 * Holds one group of search suggestions: its title, type, query and entries.
 */
package com.brivera.fashion.model.search;

import java.util.List;

public class AutoSuggest {

    public String title;
    public String type;
    public String query;
    public List<SuggestionData> suggestionData;

}
