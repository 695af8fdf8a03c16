/*
 * Groups a title with a list of Widget entries; the list stays null until it is assigned.
 */
package com.brivera.fashion.model.homewidget;

import java.util.List;

public class Data {
    public List<Widget> widgets = null;
    public String title;

}
