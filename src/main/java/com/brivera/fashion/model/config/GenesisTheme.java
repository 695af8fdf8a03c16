/*
 * Holds a theme version, an Android theme URL and a Theme object.
 */
package com.brivera.fashion.model.config;

import com.brivera.fashion.database.RoomDB.Theme;

public class GenesisTheme {

    public String themeVersion;
    public String themeUrlAndroid;
    public Theme global;
}
