package com.brivera.fashion.database.RoomDB;

import android.database.Cursor;

import androidx.h.a.f_2;
import androidx.room.b_2;
import androidx.room.c_2;
import androidx.room.j;
import androidx.room.m;
import androidx.room.p;

import com.brivera.fashion.model.config.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * All columns of both tables are handled as strings, nullable per field, and every read copies
 * them back with getString, so no type conversion takes place between the objects and the rows.
 */
@SuppressWarnings("unchecked")
public final class ThemeDao_Impl implements ThemeDao {
    private final j __db;

    private final c_2<Theme> __insertionAdapterOfTheme;
    private final c_2<Offer> __insertionAdapterOfOffer;

    private final b_2<Theme> __deletionAdapterOfTheme;

    private final b_2<Theme> __updateAdapterOfTheme;

    private final p __preparedStmtOfDeleteTable;
    private final p __preparedStmtOfDeleteOfferTable;

    /**
     * All statements are built once here and reused on every call, so the SQL text and the bind
     * positions below must stay in step with each other and with the table columns.
     */
    public ThemeDao_Impl(j __db) {
        this.__db = __db;
        this.__insertionAdapterOfTheme = new c_2<Theme>(__db) {
            @Override
            public String createQuery() {
                // The 28 placeholders follow the column list in order, so bind position N must
                // carry the field for the Nth column. Adding, removing or reordering a column
                // means changing both this list and every bind call after it.
                return "INSERT OR ABORT INTO `Theme` (`cacheIdentifier`,`timeStamp`,`themeName`,`screenBgColor`,`headerBgColor`,`headerTextColor`,`subHeaderTextColor`,`buttonBgColor`,`headerImageTintColor`,`textColorBig`,`textColorSmall`,`textColorNormal`,`normalTitleColor`,`cellColor`,`buttonBgTextColor`,`textColorDrawer`,`discountPercentageBG`,`textColorMRP`,`specialTagColor`,`layoutBackgroundColor`,`disableButtonColor`,`disableButtonTextColor`,`background_drawer_1`,`background_drawer_2`,`background_drawer_3`,`background_drawer_4`,`pdpBackgroundColor`,`buttonBgSecondaryColor`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, Theme value) {
                if (value.cacheIdentifier == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.cacheIdentifier);
                }
                if (value.timeStamp == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.timeStamp);
                }
                if (value.themeName == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.themeName);
                }
                if (value.screenBgColor == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.screenBgColor);
                }
                if (value.headerBgColor == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.headerBgColor);
                }
                if (value.headerTextColor == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.headerTextColor);
                }
                if (value.subHeaderTextColor == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.subHeaderTextColor);
                }
                if (value.buttonBgColor == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.buttonBgColor);
                }
                if (value.headerImageTintColor == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.headerImageTintColor);
                }
                if (value.textColorBig == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.textColorBig);
                }
                if (value.textColorSmall == null) {
                    stmt.a(11);
                } else {
                    stmt.a(11, value.textColorSmall);
                }
                if (value.textColorNormal == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, value.textColorNormal);
                }
                if (value.normalTitleColor == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.normalTitleColor);
                }
                if (value.cellColor == null) {
                    stmt.a(14);
                } else {
                    stmt.a(14, value.cellColor);
                }
                if (value.buttonBgTextColor == null) {
                    stmt.a(15);
                } else {
                    stmt.a(15, value.buttonBgTextColor);
                }
                if (value.textColorDrawer == null) {
                    stmt.a(16);
                } else {
                    stmt.a(16, value.textColorDrawer);
                }
                if (value.discountPercentageBG == null) {
                    stmt.a(17);
                } else {
                    stmt.a(17, value.discountPercentageBG);
                }
                if (value.textColorMRP == null) {
                    stmt.a(18);
                } else {
                    stmt.a(18, value.textColorMRP);
                }
                if (value.specialTagColor == null) {
                    stmt.a(19);
                } else {
                    stmt.a(19, value.specialTagColor);
                }
                if (value.layoutBackgroundColor == null) {
                    stmt.a(20);
                } else {
                    stmt.a(20, value.layoutBackgroundColor);
                }
                if (value.disableButtonColor == null) {
                    stmt.a(21);
                } else {
                    stmt.a(21, value.disableButtonColor);
                }
                if (value.disableButtonTextColor == null) {
                    stmt.a(22);
                } else {
                    stmt.a(22, value.disableButtonTextColor);
                }
                // The fields colorDrawerLevel1 to colorDrawerLevel4 are stored in the columns
                // background_drawer_1 to background_drawer_4 (positions 23 to 26), so their field
                // names never appear in SQL.
                if (value.colorDrawerLevel1 == null) {
                    stmt.a(23);
                } else {
                    stmt.a(23, value.colorDrawerLevel1);
                }
                if (value.colorDrawerLevel2 == null) {
                    stmt.a(24);
                } else {
                    stmt.a(24, value.colorDrawerLevel2);
                }
                if (value.colorDrawerLevel3 == null) {
                    stmt.a(25);
                } else {
                    stmt.a(25, value.colorDrawerLevel3);
                }
                if (value.colorDrawerLevel4 == null) {
                    stmt.a(26);
                } else {
                    stmt.a(26, value.colorDrawerLevel4);
                }
                if (value.pdpBackgroundColor == null) {
                    stmt.a(27);
                } else {
                    stmt.a(27, value.pdpBackgroundColor);
                }
                if (value.buttonBgSecondaryColor == null) {
                    stmt.a(28);
                } else {
                    stmt.a(28, value.buttonBgSecondaryColor);
                }
            }
        };
        this.__insertionAdapterOfOffer = new c_2<Offer>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a row that breaks a table constraint raises an error instead of
                // being skipped or replacing the existing row.
                return "INSERT OR ABORT INTO `Offer` (`code`,`description`,`terms_and_condition`) VALUES (?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, Offer value) {
                if (value.code == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.code);
                }
                if (value.description == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.description);
                }
                if (value.terms_and_condition == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.terms_and_condition);
                }
            }
        };
        this.__deletionAdapterOfTheme = new b_2<Theme>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on themeName alone, so deleting one Theme removes every row
                // with the same name. None of the other fields take part in the match.
                return "DELETE FROM `Theme` WHERE `themeName` = ?";
            }

            @Override
            public void bind(f_2 stmt, Theme value) {
                // If the value bound here is SQL NULL, the `=` comparison is never true, so no row
                // is deleted.
                if (value.themeName == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.themeName);
                }
            }
        };
        this.__updateAdapterOfTheme = new b_2<Theme>(__db) {
            @Override
            public String createQuery() {
                // The WHERE clause uses the object's current themeName. An object whose name was
                // changed in memory therefore updates the row that carries the new name, and the
                // row under the old name is left unchanged. If no row has that name, nothing is
                // written.
                return "UPDATE OR ABORT `Theme` SET `cacheIdentifier` = ?,`timeStamp` = ?,`themeName` = ?,`screenBgColor` = ?,`headerBgColor` = ?,`headerTextColor` = ?,`subHeaderTextColor` = ?,`buttonBgColor` = ?,`headerImageTintColor` = ?,`textColorBig` = ?,`textColorSmall` = ?,`textColorNormal` = ?,`normalTitleColor` = ?,`cellColor` = ?,`buttonBgTextColor` = ?,`textColorDrawer` = ?,`discountPercentageBG` = ?,`textColorMRP` = ?,`specialTagColor` = ?,`layoutBackgroundColor` = ?,`disableButtonColor` = ?,`disableButtonTextColor` = ?,`background_drawer_1` = ?,`background_drawer_2` = ?,`background_drawer_3` = ?,`background_drawer_4` = ?,`pdpBackgroundColor` = ?,`buttonBgSecondaryColor` = ? WHERE `themeName` = ?";
            }

            // The 29 positions are the 28 SET columns in insert order, followed by the WHERE key.
            @Override
            public void bind(f_2 stmt, Theme value) {
                if (value.cacheIdentifier == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.cacheIdentifier);
                }
                if (value.timeStamp == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.timeStamp);
                }
                if (value.themeName == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.themeName);
                }
                if (value.screenBgColor == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.screenBgColor);
                }
                if (value.headerBgColor == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.headerBgColor);
                }
                if (value.headerTextColor == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.headerTextColor);
                }
                if (value.subHeaderTextColor == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.subHeaderTextColor);
                }
                if (value.buttonBgColor == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.buttonBgColor);
                }
                if (value.headerImageTintColor == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.headerImageTintColor);
                }
                if (value.textColorBig == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.textColorBig);
                }
                if (value.textColorSmall == null) {
                    stmt.a(11);
                } else {
                    stmt.a(11, value.textColorSmall);
                }
                if (value.textColorNormal == null) {
                    stmt.a(12);
                } else {
                    stmt.a(12, value.textColorNormal);
                }
                if (value.normalTitleColor == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, value.normalTitleColor);
                }
                if (value.cellColor == null) {
                    stmt.a(14);
                } else {
                    stmt.a(14, value.cellColor);
                }
                if (value.buttonBgTextColor == null) {
                    stmt.a(15);
                } else {
                    stmt.a(15, value.buttonBgTextColor);
                }
                if (value.textColorDrawer == null) {
                    stmt.a(16);
                } else {
                    stmt.a(16, value.textColorDrawer);
                }
                if (value.discountPercentageBG == null) {
                    stmt.a(17);
                } else {
                    stmt.a(17, value.discountPercentageBG);
                }
                if (value.textColorMRP == null) {
                    stmt.a(18);
                } else {
                    stmt.a(18, value.textColorMRP);
                }
                if (value.specialTagColor == null) {
                    stmt.a(19);
                } else {
                    stmt.a(19, value.specialTagColor);
                }
                if (value.layoutBackgroundColor == null) {
                    stmt.a(20);
                } else {
                    stmt.a(20, value.layoutBackgroundColor);
                }
                if (value.disableButtonColor == null) {
                    stmt.a(21);
                } else {
                    stmt.a(21, value.disableButtonColor);
                }
                if (value.disableButtonTextColor == null) {
                    stmt.a(22);
                } else {
                    stmt.a(22, value.disableButtonTextColor);
                }
                if (value.colorDrawerLevel1 == null) {
                    stmt.a(23);
                } else {
                    stmt.a(23, value.colorDrawerLevel1);
                }
                if (value.colorDrawerLevel2 == null) {
                    stmt.a(24);
                } else {
                    stmt.a(24, value.colorDrawerLevel2);
                }
                if (value.colorDrawerLevel3 == null) {
                    stmt.a(25);
                } else {
                    stmt.a(25, value.colorDrawerLevel3);
                }
                if (value.colorDrawerLevel4 == null) {
                    stmt.a(26);
                } else {
                    stmt.a(26, value.colorDrawerLevel4);
                }
                if (value.pdpBackgroundColor == null) {
                    stmt.a(27);
                } else {
                    stmt.a(27, value.pdpBackgroundColor);
                }
                if (value.buttonBgSecondaryColor == null) {
                    stmt.a(28);
                } else {
                    stmt.a(28, value.buttonBgSecondaryColor);
                }
                // themeName is bound a second time, at position 29 for the WHERE clause, in
                // addition to position 3. Both bindings must always come from the same field.
                if (value.themeName == null) {
                    stmt.a(29);
                } else {
                    stmt.a(29, value.themeName);
                }
            }
        };
        // The clear-table statements have no parameters. They remove every row and leave the table
        // schema in place.
        this.__preparedStmtOfDeleteTable = new p(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Theme";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteOfferTable = new p(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Offer";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(Theme... themes) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If any row throws, for example on an OR ABORT conflict, control skips
            // setTransactionSuccessful, so the batch as a whole is not marked successful.
            __insertionAdapterOfTheme.insert(themes);
            // This line is reached only when the call before it returned normally.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally so that the transaction is closed on both the success
            // path and the failure path.
            __db.endTransaction();
        }
    }

    @Override
    public void insertAllOffer(Offer... offers) {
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
        // The statement is acquired before the transaction begins and given back in finally, so it
        // is returned even when execution throws.
        final f_2 _stmt = __preparedStmtOfDeleteTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.a();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement is released only after endTransaction has run.
            __preparedStmtOfDeleteTable.release(_stmt);
        }
    }

    @Override
    public void deleteOfferTable() {
        __db.assertNotSuspendingTransaction();
        final f_2 _stmt = __preparedStmtOfDeleteOfferTable.acquire();
        __db.beginTransaction();
        try {
            _stmt.a();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteOfferTable.release(_stmt);
        }
    }

    @Override
    public List<Theme> getAll() {
        final String _sql = "SELECT * FROM Theme";
        final m _statement = m.a(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // The query runs outside any explicit transaction; each read is a single SELECT.
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            // Column indexes are looked up once by column name before the loop and then reused for
            // every row. This keeps the reads independent of the column order that SELECT *
            // produces.
            final int _cursorIndexOfCacheIdentifier = androidx.room.b.b_2.a(_cursor, "cacheIdentifier");
            final int _cursorIndexOfTimeStamp = androidx.room.b.b_2.a(_cursor, "timeStamp");
            final int _cursorIndexOfThemeName = androidx.room.b.b_2.a(_cursor, "themeName");
            final int _cursorIndexOfScreenBgColor = androidx.room.b.b_2.a(_cursor, "screenBgColor");
            final int _cursorIndexOfHeaderBgColor = androidx.room.b.b_2.a(_cursor, "headerBgColor");
            final int _cursorIndexOfHeaderTextColor = androidx.room.b.b_2.a(_cursor, "headerTextColor");
            final int _cursorIndexOfSubHeaderTextColor = androidx.room.b.b_2.a(_cursor, "subHeaderTextColor");
            final int _cursorIndexOfButtonBgColor = androidx.room.b.b_2.a(_cursor, "buttonBgColor");
            final int _cursorIndexOfHeaderImageTintColor = androidx.room.b.b_2.a(_cursor, "headerImageTintColor");
            final int _cursorIndexOfTextColorBig = androidx.room.b.b_2.a(_cursor, "textColorBig");
            final int _cursorIndexOfTextColorSmall = androidx.room.b.b_2.a(_cursor, "textColorSmall");
            final int _cursorIndexOfTextColorNormal = androidx.room.b.b_2.a(_cursor, "textColorNormal");
            final int _cursorIndexOfNormalTitleColor = androidx.room.b.b_2.a(_cursor, "normalTitleColor");
            final int _cursorIndexOfCellColor = androidx.room.b.b_2.a(_cursor, "cellColor");
            final int _cursorIndexOfButtonBgTextColor = androidx.room.b.b_2.a(_cursor, "buttonBgTextColor");
            final int _cursorIndexOfTextColorDrawer = androidx.room.b.b_2.a(_cursor, "textColorDrawer");
            final int _cursorIndexOfDiscountPercentageBG = androidx.room.b.b_2.a(_cursor, "discountPercentageBG");
            final int _cursorIndexOfTextColorMRP = androidx.room.b.b_2.a(_cursor, "textColorMRP");
            final int _cursorIndexOfSpecialTagColor = androidx.room.b.b_2.a(_cursor, "specialTagColor");
            final int _cursorIndexOfLayoutBackgroundColor = androidx.room.b.b_2.a(_cursor, "layoutBackgroundColor");
            final int _cursorIndexOfDisableButtonColor = androidx.room.b.b_2.a(_cursor, "disableButtonColor");
            final int _cursorIndexOfDisableButtonTextColor = androidx.room.b.b_2.a(_cursor, "disableButtonTextColor");
            // The columns background_drawer_1 to 4 are read back into colorDrawerLevel1 to 4,
            // which mirrors the insert binding.
            final int _cursorIndexOfColorDrawerLevel1 = androidx.room.b.b_2.a(_cursor, "background_drawer_1");
            final int _cursorIndexOfColorDrawerLevel2 = androidx.room.b.b_2.a(_cursor, "background_drawer_2");
            final int _cursorIndexOfColorDrawerLevel3 = androidx.room.b.b_2.a(_cursor, "background_drawer_3");
            final int _cursorIndexOfColorDrawerLevel4 = androidx.room.b.b_2.a(_cursor, "background_drawer_4");
            final int _cursorIndexOfPdpBackgroundColor = androidx.room.b.b_2.a(_cursor, "pdpBackgroundColor");
            final int _cursorIndexOfButtonBgSecondaryColor = androidx.room.b.b_2.a(_cursor, "buttonBgSecondaryColor");
            // The capacity is the row count, so a table of 3 rows allocates a list sized for
            // exactly 3 items.
            final List<Theme> _result = new ArrayList<Theme>(_cursor.getCount());
            // Each row becomes a new Theme. A NULL column comes back as a null field, matching the
            // null binding used on insert.
            while (_cursor.moveToNext()) {
                final Theme _item;
                _item = new Theme();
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
            // The cursor and the statement are cleaned up in finally, so this happens even when
            // reading a row throws.
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public List<Offer> getAllOffers() {
        final String _sql = "SELECT * FROM Offer";
        final m _statement = m.a(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCode = androidx.room.b.b_2.a(_cursor, "code");
            final int _cursorIndexOfDescription = androidx.room.b.b_2.a(_cursor, "description");
            final int _cursorIndexOfTermsAndCondition = androidx.room.b.b_2.a(_cursor, "terms_and_condition");
            // The capacity is the row count, as in getAll.
            final List<Offer> _result = new ArrayList<Offer>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Offer _item;
                _item = new Offer();
                _item.code = _cursor.getString(_cursorIndexOfCode);
                _item.description = _cursor.getString(_cursorIndexOfDescription);
                _item.terms_and_condition = _cursor.getString(_cursorIndexOfTermsAndCondition);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public Theme findByName(String name) {
        // Because this uses LIKE instead of `=`, any % or _ in name acts as a wildcard, and in
        // SQLite plain ASCII letters match regardless of case. A name that matches more than one
        // row still yields only one Theme.
        final String _sql = "SELECT * FROM Theme where themeName LIKE  ?";
        final m _statement = m.a(_sql, 1);
        // The single parameter is at position 1. A null name takes the one-argument call, and if
        // that binds SQL NULL, LIKE matches no row and the method returns null.
        int _argIndex = 1;
        if (name == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, name);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfCacheIdentifier = androidx.room.b.b_2.a(_cursor, "cacheIdentifier");
            final int _cursorIndexOfTimeStamp = androidx.room.b.b_2.a(_cursor, "timeStamp");
            final int _cursorIndexOfThemeName = androidx.room.b.b_2.a(_cursor, "themeName");
            final int _cursorIndexOfScreenBgColor = androidx.room.b.b_2.a(_cursor, "screenBgColor");
            final int _cursorIndexOfHeaderBgColor = androidx.room.b.b_2.a(_cursor, "headerBgColor");
            final int _cursorIndexOfHeaderTextColor = androidx.room.b.b_2.a(_cursor, "headerTextColor");
            final int _cursorIndexOfSubHeaderTextColor = androidx.room.b.b_2.a(_cursor, "subHeaderTextColor");
            final int _cursorIndexOfButtonBgColor = androidx.room.b.b_2.a(_cursor, "buttonBgColor");
            final int _cursorIndexOfHeaderImageTintColor = androidx.room.b.b_2.a(_cursor, "headerImageTintColor");
            final int _cursorIndexOfTextColorBig = androidx.room.b.b_2.a(_cursor, "textColorBig");
            final int _cursorIndexOfTextColorSmall = androidx.room.b.b_2.a(_cursor, "textColorSmall");
            final int _cursorIndexOfTextColorNormal = androidx.room.b.b_2.a(_cursor, "textColorNormal");
            final int _cursorIndexOfNormalTitleColor = androidx.room.b.b_2.a(_cursor, "normalTitleColor");
            final int _cursorIndexOfCellColor = androidx.room.b.b_2.a(_cursor, "cellColor");
            final int _cursorIndexOfButtonBgTextColor = androidx.room.b.b_2.a(_cursor, "buttonBgTextColor");
            final int _cursorIndexOfTextColorDrawer = androidx.room.b.b_2.a(_cursor, "textColorDrawer");
            final int _cursorIndexOfDiscountPercentageBG = androidx.room.b.b_2.a(_cursor, "discountPercentageBG");
            final int _cursorIndexOfTextColorMRP = androidx.room.b.b_2.a(_cursor, "textColorMRP");
            final int _cursorIndexOfSpecialTagColor = androidx.room.b.b_2.a(_cursor, "specialTagColor");
            final int _cursorIndexOfLayoutBackgroundColor = androidx.room.b.b_2.a(_cursor, "layoutBackgroundColor");
            final int _cursorIndexOfDisableButtonColor = androidx.room.b.b_2.a(_cursor, "disableButtonColor");
            final int _cursorIndexOfDisableButtonTextColor = androidx.room.b.b_2.a(_cursor, "disableButtonTextColor");
            final int _cursorIndexOfColorDrawerLevel1 = androidx.room.b.b_2.a(_cursor, "background_drawer_1");
            final int _cursorIndexOfColorDrawerLevel2 = androidx.room.b.b_2.a(_cursor, "background_drawer_2");
            final int _cursorIndexOfColorDrawerLevel3 = androidx.room.b.b_2.a(_cursor, "background_drawer_3");
            final int _cursorIndexOfColorDrawerLevel4 = androidx.room.b.b_2.a(_cursor, "background_drawer_4");
            final int _cursorIndexOfPdpBackgroundColor = androidx.room.b.b_2.a(_cursor, "pdpBackgroundColor");
            final int _cursorIndexOfButtonBgSecondaryColor = androidx.room.b.b_2.a(_cursor, "buttonBgSecondaryColor");
            final Theme _result;
            // Only the first row is read. Without an ORDER BY, which row comes first among several
            // matches is not defined.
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
                // Callers must handle null here; an empty result is not reported with an
                // exception.
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup runs in finally on both the found and not-found paths.
            _cursor.close();
            _statement.a();
        }
    }
}
