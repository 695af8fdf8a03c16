/*
 * Wraps a list of ConfigData sections, each a titled set of links.
 */
package com.brivera.fashion.model.config;

import java.util.ArrayList;

public class OrderConfig {
    public ArrayList<ConfigData> data;
}
