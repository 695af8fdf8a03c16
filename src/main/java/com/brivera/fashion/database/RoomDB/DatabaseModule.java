/*
 * Holds a Context and the ThemeDao taken from the shared BriveraDatabase, and returns both to the
 * factories that supply them.
 */
package com.brivera.fashion.database.RoomDB;

import android.content.Context;

public class DatabaseModule {
    private Context context;
    private ThemeDao themeDao;


    public DatabaseModule(Context context) {
        this.context = context;
        // The shared database is built or reused as soon as a module is constructed, not when the
        // DAO is first asked for.
        themeDao = BriveraDatabase.getAppDatabase(context)
                .themeDao();
    }

    public Context provideContext() {
        return context;
    }

    public ThemeDao getThemeDao() {
        return themeDao;
    }

}
