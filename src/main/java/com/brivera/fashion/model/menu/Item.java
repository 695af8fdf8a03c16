/*
 * Describes one menu entry whose children list makes the menu a tree. level starts at 0, while
 * wishlistCount and links start null.
 */
package com.brivera.fashion.model.menu;

import java.util.List;

public class Item {
    public String id;
    public String title;
    public String action;
    public String type;
    public String href;
    public String colorCode;
    public List<Link> links = null;
    public List<Item> children;
    public Integer wishlistCount;
    public Integer level = 0;
}
