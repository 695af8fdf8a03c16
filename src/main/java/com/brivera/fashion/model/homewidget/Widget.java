/*
 * Plain holder for one home widget: identity, labels, start and end times, images, position, type
 * and subType, raw response strings, Appearance and links. Only startSaleText and endSaleText have
 * defaults, so they keep their text unless something assigns them.
 */
package com.brivera.fashion.model.homewidget;

import com.brivera.fashion.model.menu.Link;

import java.util.List;

public class Widget {
    public String id;
    public String label;
    public long startDatetime;
    public long endDatetime;
    public String startSaleText = "Sale starts in";
    public String endSaleText = "Sale ends in";
    public String newImageUrl;
    public int position;
    public String type;
    public String subType;
    public String list_response;
    public String response;
    public Appearance appearance;
    public String imageUrl;
    public String action;
    public String subtitle;
    public List<Link> links;
    public int extraFlag;
}
