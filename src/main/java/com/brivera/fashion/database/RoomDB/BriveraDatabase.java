/*
 * Abstract Room database that exposes ThemeDao and keeps one shared instance. The instance is
 * built on the first call to getAppDatabase and cleared by destroyInstance.
 */
package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public abstract class BriveraDatabase extends RoomDatabase {

    public abstract ThemeDao themeDao();

    private static BriveraDatabase INSTANCE;

    /**
     * The database is built on the application context, so it does not hold an activity, and it
     * uses the file briveraRoom.db. allowMainThreadQueries lets queries run on the UI thread.
     * fallbackToDestructiveMigration makes Room drop and recreate the tables when the stored
     * version differs and no migration is given.
     */
    public static BriveraDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Room creates BriveraDatabase_Impl for this class, so that subclass's overrides take
            // the place of the empty ones below.
            INSTANCE =
                    Room.databaseBuilder(context.getApplicationContext(), BriveraDatabase.class, "briveraRoom.db")
                            .allowMainThreadQueries().fallbackToDestructiveMigration().build();

        }
        return INSTANCE;
    }


    public static void destroyInstance() {
        // The next call to getAppDatabase builds a new instance; the old instance is not closed
        // here.
        INSTANCE = null;
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return null;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return null;
    }

}
