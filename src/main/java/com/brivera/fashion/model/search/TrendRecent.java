package com.brivera.fashion.model.search;

import com.brivera.fashion.model.menu.Link;

import java.util.List;

public class TrendRecent {

    /* "data": [
     {
     "title": "Recent Search",
        "links": [{
        "text": "dresses for girls",
        "link": "?search=dsds&q=A"
      }, {
        "text": "dresses",
        "link": "?search=dsds&q=B"
      }, {
        "text": "womens dresses",
        "link": "?search=dsds&q=C"
      }]
    }]*/

    public String title;
    /**
     * Each Link pairs display text with a query string, as the sample above shows.
     */
    public List<Link> links;
}
