package com.brivera.fashion.database.RoomDB;

import android.content.Context;

import androidx.room.g;
import androidx.room.i;
import androidx.room.j;

public abstract class BriveraDatabase extends j {

    public abstract ThemeDao themeDao();

    private static BriveraDatabase INSTANCE;

    /**
     * Built on first call and reused after that. The application context is used so the cached
     * instance does not keep the caller's Activity alive.
     */
    public static BriveraDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            INSTANCE =
                    (BriveraDatabase) i.a(context.getApplicationContext(), BriveraDatabase.class, "briveraRoom.db")
                            .a().b().c();

        }
        return INSTANCE;
    }


    /**
     * The next getAppDatabase call then builds a new instance.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public void clearAllTables() {
    }

    @Override
    protected g createInvalidationTracker() {
        return null;
    }

    @Override
    protected androidx.h.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
        return null;
    }

}
