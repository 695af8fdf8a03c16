/*
 * Lazily caches the first Theme row from the theme DAO in a static field; resetCurrentTheme clears
 * it so the next getCurrentTheme reads the database again.
 */
package com.brivera.fashion.util.views;

import com.brivera.fashion.application.BriveraApplication;
import com.brivera.fashion.database.RoomDB.DatabaseModule;
import com.brivera.fashion.database.RoomDB.Theme;

import java.util.List;

public class CurrentTheme {
    public static Theme currentTheme;
    static DatabaseModule database;

    public static Theme getCurrentTheme() {
        if (currentTheme == null) {
            database = new DatabaseModule(BriveraApplication.getCurrentInstance());
            List<Theme> listData = database.getThemeDao().getAll();
            // An empty or null result leaves the cache null, so every later call queries the
            // database again.
            if (listData != null && listData.size() > 0)
                currentTheme = listData.get(0);
        }
        return currentTheme;
    }

    public static void resetCurrentTheme() {
        currentTheme = null;
    }

}
