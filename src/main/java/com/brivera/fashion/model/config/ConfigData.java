/*
 * Holds a title and a list of Link entries.
 */
package com.brivera.fashion.model.config;

import com.brivera.fashion.model.menu.Link;

import java.util.ArrayList;

public class ConfigData {
    public String title;
    public ArrayList<Link> links;
}
