/*
 * Holds one suggested entry: its id, title, image URL, action and a list of links.
 */
package com.brivera.fashion.model.search;

import com.brivera.fashion.model.menu.Link;

import java.util.List;

public class SuggestionData {

    public String id;
    public String title;
    public String imageUrl;
    public String action;
    public List<Link> links;
}
