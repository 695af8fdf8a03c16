/*
 * Pairs an action string with a list of menu Link objects; links stays null until it is assigned.
 */
package com.brivera.fashion.model.homewidget;

import com.brivera.fashion.model.menu.Link;

import java.util.List;

public class DeeplinkData {

    public List<Link> links = null;
    public String action;

}
