/*
 * Stores and reads theme colour sets and offer records through Room's SQLite layer. On the way in,
 * each Theme or Offer object is turned into bound statement parameters. On the way out, objects
 * are rebuilt from cursor rows, with columns found by name. The constructor builds one adapter or
 * shared statement per write operation against the single RoomDatabase, and every write method
 * wraps its work in its own begin, mark-successful, end transaction. Reads take a pooled
 * RoomSQLiteQuery and close the cursor and release the query in finally. Theme rows are addressed
 * by themeName for delete, update and lookup, while Offer rows are only inserted, listed or wiped
 * as a whole.
 */
package com.brivera.fashion.database.RoomDB;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivera.fashion.model.config.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ThemeDao against two tables: Theme, with 28 text columns, and Offer, with 3. Every
 * column is handled as a string. A null field is bound with bindNull and comes back as null from
 * Cursor.getString, so a write followed by a read keeps null fields null rather than turning them
 * into empty strings.
 */
@SuppressWarnings("unchecked")
public final class ThemeDao_Impl implements ThemeDao {
    /**
     * The one database that all adapters and shared statements below are built against; every
     * method runs its SQL and its transaction through it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by insertAll for every call, so the insert SQL is
     * not rebuilt per call.
     */
    private final EntityInsertionAdapter<Theme> __insertionAdapterOfTheme;
    /**
     * Offer counterpart of the Theme insertion adapter, used only by insertAllOffer.
     */
    private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;

    /**
     * Deletes Theme rows matched on themeName alone; every other field of the passed object is
     * ignored when choosing the row.
     */
    private final EntityDeletionOrUpdateAdapter<Theme> __deletionAdapterOfTheme;

    /**
     * Rewrites all 28 Theme columns of the row whose themeName matches the passed object.
     */
    private final EntityDeletionOrUpdateAdapter<Theme> __updateAdapterOfTheme;

    /**
     * Shared statement that empties the whole Theme table, reused by each call to deleteTable.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteTable;
    /**
     * Shared statement that empties the whole Offer table, reused by each call to
     * deleteOfferTable.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteOfferTable;

    /**
     * Wires every adapter and shared statement to the same database, so their statements run on
     * its connection and join the transactions the DAO methods open.
     */
    public ThemeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTheme = new EntityInsertionAdapter<Theme>(__db) {
            @Override
            public String createQuery() {
                // The 28 placeholders are filled by position in bind below, so the column order
                // here and the index numbers there must stay in step. For example,
                // background_drawer_1 is the 23rd column and takes colorDrawerLevel1 at index 23.
                // OR ABORT makes a constraint conflict, such as a duplicate key, throw. The
                // calling transaction then rolls back instead of replacing the existing row.
                return "INSERT OR ABORT INTO `Theme` (`cacheIdentifier`,`timeStamp`,`themeName`,`screenBgColor`,`headerBgColor`,`headerTextColor`,`subHeaderTextColor`,`buttonBgColor`,`headerImageTintColor`,`textColorBig`,`textColorSmall`,`textColorNormal`,`normalTitleColor`,`cellColor`,`buttonBgTextColor`,`textColorDrawer`,`discountPercentageBG`,`textColorMRP`,`specialTagColor`,`layoutBackgroundColor`,`disableButtonColor`,`disableButtonTextColor`,`background_drawer_1`,`background_drawer_2`,`background_drawer_3`,`background_drawer_4`,`pdpBackgroundColor`,`buttonBgSecondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Theme value) {
                // Each field is bound by its 1-based index. A null field becomes SQL NULL, which
                // keeps bindString from ever being passed null.
                if (value.cacheIdentifier == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.cacheIdentifier);
                }
                if (value.timeStamp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.timeStamp);
                }
                if (value.themeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.themeName);
                }
                if (value.screenBgColor == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.screenBgColor);
                }
                if (value.headerBgColor == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.headerBgColor);
                }
                if (value.headerTextColor == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.headerTextColor);
                }
                if (value.subHeaderTextColor == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subHeaderTextColor);
                }
                if (value.buttonBgColor == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.buttonBgColor);
                }
                if (value.headerImageTintColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.headerImageTintColor);
                }
                if (value.textColorBig == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.textColorBig);
                }
                if (value.textColorSmall == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.textColorSmall);
                }
                if (value.textColorNormal == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.textColorNormal);
                }
                if (value.normalTitleColor == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.normalTitleColor);
                }
                if (value.cellColor == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.cellColor);
                }
                if (value.buttonBgTextColor == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.buttonBgTextColor);
                }
                if (value.textColorDrawer == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.textColorDrawer);
                }
                if (value.discountPercentageBG == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.discountPercentageBG);
                }
                if (value.textColorMRP == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.textColorMRP);
                }
                if (value.specialTagColor == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.specialTagColor);
                }
                if (value.layoutBackgroundColor == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.layoutBackgroundColor);
                }
                if (value.disableButtonColor == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.disableButtonColor);
                }
                if (value.disableButtonTextColor == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.disableButtonTextColor);
                }
                // Fields colorDrawerLevel1 to colorDrawerLevel4 are stored in columns
                // background_drawer_1 to background_drawer_4. Indices 23 to 26 are the only places
                // where the field name and the column name differ, and getAll and findByName apply
                // the same mapping when reading.
                if (value.colorDrawerLevel1 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.colorDrawerLevel1);
                }
                if (value.colorDrawerLevel2 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.colorDrawerLevel2);
                }
                if (value.colorDrawerLevel3 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.colorDrawerLevel3);
                }
                if (value.colorDrawerLevel4 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.colorDrawerLevel4);
                }
                if (value.pdpBackgroundColor == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.pdpBackgroundColor);
                }
                if (value.buttonBgSecondaryColor == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.buttonBgSecondaryColor);
                }
            }
        };
        this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
            @Override
            public String createQuery() {
                // Offer has three text columns. OR ABORT turns a conflicting row into an exception
                // rather than an overwrite.
                return "INSERT OR ABORT INTO `Offer` (`code`,`description`,`terms_and_condition`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Offer value) {
                // Indices 1 to 3 follow the column order code, description, terms_and_condition in
                // the insert query; nulls become SQL NULL.
                if (value.code == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.code);
                }
                if (value.description == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.description);
                }
                if (value.terms_and_condition == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.terms_and_condition);
                }
            }
        };
        this.__deletionAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
            @Override
            public String createQuery() {
                // The row is chosen by themeName equality. If themeName is bound as NULL,
                // `themeName` = NULL is never true in SQL, so a Theme with no name deletes
                // nothing.
                return "DELETE FROM `Theme` WHERE `themeName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Theme value) {
                // The only bound value is the key for the WHERE clause; no other field of the
                // Theme is read here.
                if (value.themeName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.themeName);
                }
            }
        };
        this.__updateAdapterOfTheme = new EntityDeletionOrUpdateAdapter<Theme>(__db) {
            @Override
            public String createQuery() {
                // 29 placeholders: 28 for the SET list and one more for the WHERE key. themeName
                // is written back from the same object it is matched on, so an update can change
                // every other column but can never rename a row. Example: a Theme named 'dark'
                // with a new headerBgColor rewrites all 28 columns of the 'dark' row. If no row is
                // named 'dark', zero rows change and no exception is raised.
                return "UPDATE OR ABORT `Theme` SET `cacheIdentifier` = ?,`timeStamp` = ?,`themeName` = ?,`screenBgColor` = ?,`headerBgColor` = ?,`headerTextColor` = ?,`subHeaderTextColor` = ?,`buttonBgColor` = ?,`headerImageTintColor` = ?,`textColorBig` = ?,`textColorSmall` = ?,`textColorNormal` = ?,`normalTitleColor` = ?,`cellColor` = ?,`buttonBgTextColor` = ?,`textColorDrawer` = ?,`discountPercentageBG` = ?,`textColorMRP` = ?,`specialTagColor` = ?,`layoutBackgroundColor` = ?,`disableButtonColor` = ?,`disableButtonTextColor` = ?,`background_drawer_1` = ?,`background_drawer_2` = ?,`background_drawer_3` = ?,`background_drawer_4` = ?,`pdpBackgroundColor` = ?,`buttonBgSecondaryColor` = ? WHERE `themeName` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Theme value) {
                if (value.cacheIdentifier == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.cacheIdentifier);
                }
                if (value.timeStamp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.timeStamp);
                }
                // themeName at index 3 sets the column to the value it was just matched on,
                // leaving it unchanged.
                if (value.themeName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.themeName);
                }
                if (value.screenBgColor == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.screenBgColor);
                }
                if (value.headerBgColor == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.headerBgColor);
                }
                if (value.headerTextColor == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.headerTextColor);
                }
                if (value.subHeaderTextColor == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.subHeaderTextColor);
                }
                if (value.buttonBgColor == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.buttonBgColor);
                }
                if (value.headerImageTintColor == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.headerImageTintColor);
                }
                if (value.textColorBig == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.textColorBig);
                }
                if (value.textColorSmall == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.textColorSmall);
                }
                if (value.textColorNormal == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.textColorNormal);
                }
                if (value.normalTitleColor == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.normalTitleColor);
                }
                if (value.cellColor == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.cellColor);
                }
                if (value.buttonBgTextColor == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.buttonBgTextColor);
                }
                if (value.textColorDrawer == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.textColorDrawer);
                }
                if (value.discountPercentageBG == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.discountPercentageBG);
                }
                if (value.textColorMRP == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.textColorMRP);
                }
                if (value.specialTagColor == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.specialTagColor);
                }
                if (value.layoutBackgroundColor == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.layoutBackgroundColor);
                }
                if (value.disableButtonColor == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.disableButtonColor);
                }
                if (value.disableButtonTextColor == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.disableButtonTextColor);
                }
                if (value.colorDrawerLevel1 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.colorDrawerLevel1);
                }
                if (value.colorDrawerLevel2 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.colorDrawerLevel2);
                }
                if (value.colorDrawerLevel3 == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.colorDrawerLevel3);
                }
                if (value.colorDrawerLevel4 == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.colorDrawerLevel4);
                }
                if (value.pdpBackgroundColor == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.pdpBackgroundColor);
                }
                if (value.buttonBgSecondaryColor == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.buttonBgSecondaryColor);
                }
                // Index 29 is the WHERE key, bound from the same themeName as index 3. A null name
                // matches no row, because `themeName` = NULL is never true.
                if (value.themeName == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.themeName);
                }
            }
        };
        // No bind arguments, so the same statement can be reused as is on each call.
        this.__preparedStmtOfDeleteTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Theme";
                return _query;
            }
        };
        // Same as the Theme wipe but for Offer; the two tables are cleared independently by
        // separate methods.
        this.__preparedStmtOfDeleteOfferTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Offer";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(Theme... themes) {
        // Room's guard that rejects this blocking call when it is made inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // All given themes go in under one transaction. Example: with two themes where the second
        // violates a constraint, OR ABORT throws, setTransactionSuccessful is skipped, and
        // endTransaction rolls back the first insert too. An empty array commits an empty
        // transaction and changes nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTheme.insert(themes);
            // Must follow the insert. endTransaction commits only if this line was reached;
            // otherwise it rolls back.
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on exception alike, so the connection never stays inside an open
            // transaction after this method returns or throws.
            __db.endTransaction();
        }
    }

    @Override
    public void insertAllOffer(Offer... offers) {
        // Same all-or-nothing batch as insertAll, applied to Offer rows: one conflicting offer
        // throws and discards the whole batch.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfOffer.insert(offers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Theme theme) {
        // Runs the delete inside its own transaction. The count that handle returns is dropped, so
        // a caller cannot tell whether a row matched.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfTheme.handle(theme);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Theme theme) {
        // Runs the single-row update in its own transaction. A failure such as a constraint
        // conflict under OR ABORT throws before setTransactionSuccessful and leaves the row as it
        // was.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfTheme.handle(theme);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteTable() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released only after it ends,
        // so it returns to the shared slot only once this call has finished with it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTable.acquire();
        __db.beginTransaction();
        try {
            // Removes every Theme row. The returned count is discarded, and on an empty table zero
            // rows are removed without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Release happens after endTransaction and inside finally, so the statement is handed
            // back even if the delete threw.
            __preparedStmtOfDeleteTable.release(_stmt);
        }
    }

    @Override
    public void deleteOfferTable() {
        __db.assertNotSuspendingTransaction();
        // Mirrors deleteTable for the Offer table. The statement is acquired before the
        // transaction and released after it ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOfferTable.acquire();
        __db.beginTransaction();
        try {
            // Removes every Offer row; Theme rows are untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOfferTable.release(_stmt);
        }
    }

    @Override
    public List<Theme> getAll() {
        // No ORDER BY, so the order of the list is whatever SQLite returns.
        final String _sql = "SELECT * FROM Theme";
        // Zero bind arguments. The query object comes from Room's shared pool and must be
        // released, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false leaves the cursor as SQLite returned it rather than copying it into memory, and
        // null means no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter. A
            // missing column throws before any row is read, rather than leaving a field silently
            // unset.
            final int _cursorIndexOfCacheIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheIdentifier");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "themeName");
            final int _cursorIndexOfScreenBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBgColor");
            final int _cursorIndexOfHeaderBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerBgColor");
            final int _cursorIndexOfHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerTextColor");
            final int _cursorIndexOfSubHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeaderTextColor");
            final int _cursorIndexOfButtonBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgColor");
            final int _cursorIndexOfHeaderImageTintColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImageTintColor");
            final int _cursorIndexOfTextColorBig = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorBig");
            final int _cursorIndexOfTextColorSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorSmall");
            final int _cursorIndexOfTextColorNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorNormal");
            final int _cursorIndexOfNormalTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "normalTitleColor");
            final int _cursorIndexOfCellColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cellColor");
            final int _cursorIndexOfButtonBgTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgTextColor");
            final int _cursorIndexOfTextColorDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorDrawer");
            final int _cursorIndexOfDiscountPercentageBG = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentageBG");
            final int _cursorIndexOfTextColorMRP = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorMRP");
            final int _cursorIndexOfSpecialTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "specialTagColor");
            final int _cursorIndexOfLayoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutBackgroundColor");
            final int _cursorIndexOfDisableButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "disableButtonColor");
            final int _cursorIndexOfDisableButtonTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "disableButtonTextColor");
            // Column names background_drawer_1 to 4 are read into fields colorDrawerLevel1 to 4,
            // matching the mapping used when binding.
            final int _cursorIndexOfColorDrawerLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_1");
            final int _cursorIndexOfColorDrawerLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_2");
            final int _cursorIndexOfColorDrawerLevel3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_3");
            final int _cursorIndexOfColorDrawerLevel4 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_4");
            final int _cursorIndexOfPdpBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "pdpBackgroundColor");
            final int _cursorIndexOfButtonBgSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgSecondaryColor");
            // Sized to the row count up front. An empty table yields an empty list, never null.
            final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Theme _item;
                // A fresh Theme is created for each row, so the returned objects share no state
                // with each other.
                _item = new Theme();
                // getString returns null for SQL NULL, so a colour stored as NULL stays null on
                // the rebuilt Theme.
                _item.cacheIdentifier = _cursor.getString(_cursorIndexOfCacheIdentifier);
                _item.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                _item.themeName = _cursor.getString(_cursorIndexOfThemeName);
                _item.screenBgColor = _cursor.getString(_cursorIndexOfScreenBgColor);
                _item.headerBgColor = _cursor.getString(_cursorIndexOfHeaderBgColor);
                _item.headerTextColor = _cursor.getString(_cursorIndexOfHeaderTextColor);
                _item.subHeaderTextColor = _cursor.getString(_cursorIndexOfSubHeaderTextColor);
                _item.buttonBgColor = _cursor.getString(_cursorIndexOfButtonBgColor);
                _item.headerImageTintColor = _cursor.getString(_cursorIndexOfHeaderImageTintColor);
                _item.textColorBig = _cursor.getString(_cursorIndexOfTextColorBig);
                _item.textColorSmall = _cursor.getString(_cursorIndexOfTextColorSmall);
                _item.textColorNormal = _cursor.getString(_cursorIndexOfTextColorNormal);
                _item.normalTitleColor = _cursor.getString(_cursorIndexOfNormalTitleColor);
                _item.cellColor = _cursor.getString(_cursorIndexOfCellColor);
                _item.buttonBgTextColor = _cursor.getString(_cursorIndexOfButtonBgTextColor);
                _item.textColorDrawer = _cursor.getString(_cursorIndexOfTextColorDrawer);
                _item.discountPercentageBG = _cursor.getString(_cursorIndexOfDiscountPercentageBG);
                _item.textColorMRP = _cursor.getString(_cursorIndexOfTextColorMRP);
                _item.specialTagColor = _cursor.getString(_cursorIndexOfSpecialTagColor);
                _item.layoutBackgroundColor = _cursor.getString(_cursorIndexOfLayoutBackgroundColor);
                _item.disableButtonColor = _cursor.getString(_cursorIndexOfDisableButtonColor);
                _item.disableButtonTextColor = _cursor.getString(_cursorIndexOfDisableButtonTextColor);
                _item.colorDrawerLevel1 = _cursor.getString(_cursorIndexOfColorDrawerLevel1);
                _item.colorDrawerLevel2 = _cursor.getString(_cursorIndexOfColorDrawerLevel2);
                _item.colorDrawerLevel3 = _cursor.getString(_cursorIndexOfColorDrawerLevel3);
                _item.colorDrawerLevel4 = _cursor.getString(_cursorIndexOfColorDrawerLevel4);
                _item.pdpBackgroundColor = _cursor.getString(_cursorIndexOfPdpBackgroundColor);
                _item.buttonBgSecondaryColor = _cursor.getString(_cursorIndexOfButtonBgSecondaryColor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and returning the query to the pool both happen on normal return
            // and on exception, so neither leaks if a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Offer> getAllOffers() {
        // No ORDER BY, so offers come back in SQLite's order.
        final String _sql = "SELECT * FROM Offer";
        // Pooled query with no arguments, released in finally like the one in getAll.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The three columns are found by name; terms_and_condition keeps its underscore name
            // in both the column and the field.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfTermsAndCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_and_condition");
            // An empty Offer table gives an empty list rather than null.
            final List<Offer> _result = new ArrayList<Offer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Offer _item;
                _item = new Offer();
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.terms_and_condition = _cursor.getString(_cursorIndexOfTermsAndCondition);
                // One new Offer per row, with each text field copied directly and NULL read as
                // null.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query whether the loop completed or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Theme findByName(String name) {
        // Uses LIKE, not =, so % and _ in name act as wildcards, and SQLite's default LIKE ignores
        // ASCII case. For example, 'Dark' matches a row named 'dark', and 'd%' matches any name
        // starting with d.
        final String _sql = "SELECT * FROM Theme where themeName LIKE  ?";
        // One bind slot, filled at index 1 below before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null name binds NULL, and themeName LIKE NULL is never true, so no row matches and the
        // method returns null.
        if (name == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        // Same cursor options as getAll: no in-memory copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are looked up before checking for a row, so a missing column throws
            // even when nothing matches.
            final int _cursorIndexOfCacheIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheIdentifier");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfThemeName = CursorUtil.getColumnIndexOrThrow(_cursor, "themeName");
            final int _cursorIndexOfScreenBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "screenBgColor");
            final int _cursorIndexOfHeaderBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerBgColor");
            final int _cursorIndexOfHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerTextColor");
            final int _cursorIndexOfSubHeaderTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "subHeaderTextColor");
            final int _cursorIndexOfButtonBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgColor");
            final int _cursorIndexOfHeaderImageTintColor = CursorUtil.getColumnIndexOrThrow(_cursor, "headerImageTintColor");
            final int _cursorIndexOfTextColorBig = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorBig");
            final int _cursorIndexOfTextColorSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorSmall");
            final int _cursorIndexOfTextColorNormal = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorNormal");
            final int _cursorIndexOfNormalTitleColor = CursorUtil.getColumnIndexOrThrow(_cursor, "normalTitleColor");
            final int _cursorIndexOfCellColor = CursorUtil.getColumnIndexOrThrow(_cursor, "cellColor");
            final int _cursorIndexOfButtonBgTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgTextColor");
            final int _cursorIndexOfTextColorDrawer = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorDrawer");
            final int _cursorIndexOfDiscountPercentageBG = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercentageBG");
            final int _cursorIndexOfTextColorMRP = CursorUtil.getColumnIndexOrThrow(_cursor, "textColorMRP");
            final int _cursorIndexOfSpecialTagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "specialTagColor");
            final int _cursorIndexOfLayoutBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "layoutBackgroundColor");
            final int _cursorIndexOfDisableButtonColor = CursorUtil.getColumnIndexOrThrow(_cursor, "disableButtonColor");
            final int _cursorIndexOfDisableButtonTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "disableButtonTextColor");
            final int _cursorIndexOfColorDrawerLevel1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_1");
            final int _cursorIndexOfColorDrawerLevel2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_2");
            final int _cursorIndexOfColorDrawerLevel3 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_3");
            final int _cursorIndexOfColorDrawerLevel4 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_drawer_4");
            final int _cursorIndexOfPdpBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "pdpBackgroundColor");
            final int _cursorIndexOfButtonBgSecondaryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "buttonBgSecondaryColor");
            final Theme _result;
            // Only the first matching row is used. With several matches and no ORDER BY, which row
            // comes first is up to SQLite, and the remaining rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new Theme();
                _result.cacheIdentifier = _cursor.getString(_cursorIndexOfCacheIdentifier);
                _result.timeStamp = _cursor.getString(_cursorIndexOfTimeStamp);
                _result.themeName = _cursor.getString(_cursorIndexOfThemeName);
                _result.screenBgColor = _cursor.getString(_cursorIndexOfScreenBgColor);
                _result.headerBgColor = _cursor.getString(_cursorIndexOfHeaderBgColor);
                _result.headerTextColor = _cursor.getString(_cursorIndexOfHeaderTextColor);
                _result.subHeaderTextColor = _cursor.getString(_cursorIndexOfSubHeaderTextColor);
                _result.buttonBgColor = _cursor.getString(_cursorIndexOfButtonBgColor);
                _result.headerImageTintColor = _cursor.getString(_cursorIndexOfHeaderImageTintColor);
                _result.textColorBig = _cursor.getString(_cursorIndexOfTextColorBig);
                _result.textColorSmall = _cursor.getString(_cursorIndexOfTextColorSmall);
                _result.textColorNormal = _cursor.getString(_cursorIndexOfTextColorNormal);
                _result.normalTitleColor = _cursor.getString(_cursorIndexOfNormalTitleColor);
                _result.cellColor = _cursor.getString(_cursorIndexOfCellColor);
                _result.buttonBgTextColor = _cursor.getString(_cursorIndexOfButtonBgTextColor);
                _result.textColorDrawer = _cursor.getString(_cursorIndexOfTextColorDrawer);
                _result.discountPercentageBG = _cursor.getString(_cursorIndexOfDiscountPercentageBG);
                _result.textColorMRP = _cursor.getString(_cursorIndexOfTextColorMRP);
                _result.specialTagColor = _cursor.getString(_cursorIndexOfSpecialTagColor);
                _result.layoutBackgroundColor = _cursor.getString(_cursorIndexOfLayoutBackgroundColor);
                _result.disableButtonColor = _cursor.getString(_cursorIndexOfDisableButtonColor);
                _result.disableButtonTextColor = _cursor.getString(_cursorIndexOfDisableButtonTextColor);
                _result.colorDrawerLevel1 = _cursor.getString(_cursorIndexOfColorDrawerLevel1);
                _result.colorDrawerLevel2 = _cursor.getString(_cursorIndexOfColorDrawerLevel2);
                _result.colorDrawerLevel3 = _cursor.getString(_cursorIndexOfColorDrawerLevel3);
                _result.colorDrawerLevel4 = _cursor.getString(_cursorIndexOfColorDrawerLevel4);
                _result.pdpBackgroundColor = _cursor.getString(_cursorIndexOfPdpBackgroundColor);
                _result.buttonBgSecondaryColor = _cursor.getString(_cursorIndexOfButtonBgSecondaryColor);
            } else {
                // No matching row gives null rather than an empty Theme, so callers must check for
                // null before reading fields.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs on every path, including when no row was found or a column lookup
            // threw.
            _cursor.close();
            _statement.release();
        }
    }
}
