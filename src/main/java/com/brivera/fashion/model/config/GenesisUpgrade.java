/*
 * Upgrade prompt settings, with constants for the soft and hard type values.
 */
package com.brivera.fashion.model.config;

public class GenesisUpgrade {


    public static final String TYPE_UPRGRADE_SOFT = "soft";
    public static final String TYPE_UPRGRADE_HARD= "hard";
    public String type;
    public String message;
    public int displayCount;
}
