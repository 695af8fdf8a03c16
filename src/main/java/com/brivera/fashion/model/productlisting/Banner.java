/*
 * Carries a banner image URL, its list of links and an action string.
 */
package com.brivera.fashion.model.productlisting;

import com.brivera.fashion.model.menu.Link;

import java.util.ArrayList;

public class Banner {

    public String imageUrl;

    public ArrayList<Link> links;

    public String action;

}
