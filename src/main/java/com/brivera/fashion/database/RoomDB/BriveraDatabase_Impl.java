package com.brivera.fashion.database.RoomDB;

import androidx.room.b.f_2;
import androidx.room.g;
import androidx.room.j;
import androidx.room.l;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The SQL, the validation column lists and the table names given to the tracker all describe the
 * same two tables. Change them together.
 */
@SuppressWarnings("unchecked")
public final class BriveraDatabase_Impl extends BriveraDatabase {
  /**
   * volatile so the unlocked fast path in themeDao() sees a fully built DAO once it has been
   * published.
   */
  private volatile ThemeDao _themeDao;

  @Override
  protected androidx.h.a.c_2 createOpenHelper(androidx.room.a_2 configuration) {
    // The identity string written into room_master_table below equals the first string passed at
    // the end of this constructor. Keep the two identical.
    final l _openCallback = new l(configuration, new l.a_2(13) {
      @Override
      public void createAllTables(androidx.h.a.b_2 _db) {
        // IF NOT EXISTS lets this run on an existing file. themeName is the only NOT NULL column
        // and the key, so one row per theme name.
        _db.c("CREATE TABLE IF NOT EXISTS `Theme` (`cacheIdentifier` TEXT, `timeStamp` TEXT, `themeName` TEXT NOT NULL, `screenBgColor` TEXT, `headerBgColor` TEXT, `headerTextColor` TEXT, `subHeaderTextColor` TEXT, `buttonBgColor` TEXT, `headerImageTintColor` TEXT, `textColorBig` TEXT, `textColorSmall` TEXT, `textColorNormal` TEXT, `normalTitleColor` TEXT, `cellColor` TEXT, `buttonBgTextColor` TEXT, `textColorDrawer` TEXT, `discountPercentageBG` TEXT, `textColorMRP` TEXT, `specialTagColor` TEXT, `layoutBackgroundColor` TEXT, `disableButtonColor` TEXT, `disableButtonTextColor` TEXT, `background_drawer_1` TEXT, `background_drawer_2` TEXT, `background_drawer_3` TEXT, `background_drawer_4` TEXT, `pdpBackgroundColor` TEXT, `buttonBgSecondaryColor` TEXT, PRIMARY KEY(`themeName`))");
        // Offer rows are keyed by description, which must be non-null. code and
        // terms_and_condition may be null.
        _db.c("CREATE TABLE IF NOT EXISTS `Offer` (`code` TEXT, `description` TEXT NOT NULL, `terms_and_condition` TEXT, PRIMARY KEY(`description`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps this table at a single row.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6b584e707838dbe5e34e5301bca5fea')");
      }

      @Override
      public void dropAllTables(androidx.h.a.b_2 _db) {
        // Only Theme and Offer are dropped. room_master_table stays, and callbacks are notified
        // after the drops.
        _db.c("DROP TABLE IF EXISTS `Theme`");
        _db.c("DROP TABLE IF EXISTS `Offer`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).c(_db);
          }
        }
      }

      @Override
      protected void onCreate(androidx.h.a.b_2 _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void onOpen(androidx.h.a.b_2 _db) {
        // mDatabase is set before the tracker is initialised and before callbacks run, so both see
        // the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((j.b_2) mCallbacks.get(_i)).b(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(androidx.h.a.b_2 _db) {
        androidx.room.b.c_2.a(_db);
      }

      @Override
      public void onPostMigrate(androidx.h.a.b_2 _db) {
      }

      @Override
      protected l.b_2 onValidateSchema(androidx.h.a.b_2 _db) {
        // Capacities match the column counts: 28 for Theme here and 3 for Offer below. themeName
        // is the only entry with true and 1, matching its NOT NULL key in the SQL.
        final HashMap<String, f_2.a_2> _columnsTheme = new HashMap<String, f_2.a_2>(28);
        _columnsTheme.put("cacheIdentifier", new f_2.a_2("cacheIdentifier", "TEXT", false, 0, null, 1));
        _columnsTheme.put("timeStamp", new f_2.a_2("timeStamp", "TEXT", false, 0, null, 1));
        _columnsTheme.put("themeName", new f_2.a_2("themeName", "TEXT", true, 1, null, 1));
        _columnsTheme.put("screenBgColor", new f_2.a_2("screenBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerBgColor", new f_2.a_2("headerBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerTextColor", new f_2.a_2("headerTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("subHeaderTextColor", new f_2.a_2("subHeaderTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgColor", new f_2.a_2("buttonBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerImageTintColor", new f_2.a_2("headerImageTintColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorBig", new f_2.a_2("textColorBig", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorSmall", new f_2.a_2("textColorSmall", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorNormal", new f_2.a_2("textColorNormal", "TEXT", false, 0, null, 1));
        _columnsTheme.put("normalTitleColor", new f_2.a_2("normalTitleColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("cellColor", new f_2.a_2("cellColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgTextColor", new f_2.a_2("buttonBgTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorDrawer", new f_2.a_2("textColorDrawer", "TEXT", false, 0, null, 1));
        _columnsTheme.put("discountPercentageBG", new f_2.a_2("discountPercentageBG", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorMRP", new f_2.a_2("textColorMRP", "TEXT", false, 0, null, 1));
        _columnsTheme.put("specialTagColor", new f_2.a_2("specialTagColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("layoutBackgroundColor", new f_2.a_2("layoutBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("disableButtonColor", new f_2.a_2("disableButtonColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("disableButtonTextColor", new f_2.a_2("disableButtonTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_1", new f_2.a_2("background_drawer_1", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_2", new f_2.a_2("background_drawer_2", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_3", new f_2.a_2("background_drawer_3", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_4", new f_2.a_2("background_drawer_4", "TEXT", false, 0, null, 1));
        _columnsTheme.put("pdpBackgroundColor", new f_2.a_2("pdpBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgSecondaryColor", new f_2.a_2("buttonBgSecondaryColor", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysTheme = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesTheme = new HashSet<f_2.d_2>(0);
        final f_2 _infoTheme = new f_2("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final f_2 _existingTheme = f_2.a(_db, "Theme");
        // Any difference from the table on disk returns a failed result showing both forms. Offer
        // is not checked when Theme already fails.
        if (! _infoTheme.equals(_existingTheme)) {
          return new l.b_2(false, "Theme(com.brivera.fashion.database.RoomDB.Theme).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        final HashMap<String, f_2.a_2> _columnsOffer = new HashMap<String, f_2.a_2>(3);
        _columnsOffer.put("code", new f_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsOffer.put("description", new f_2.a_2("description", "TEXT", true, 1, null, 1));
        _columnsOffer.put("terms_and_condition", new f_2.a_2("terms_and_condition", "TEXT", false, 0, null, 1));
        final HashSet<f_2.b_2> _foreignKeysOffer = new HashSet<f_2.b_2>(0);
        final HashSet<f_2.d_2> _indicesOffer = new HashSet<f_2.d_2>(0);
        final f_2 _infoOffer = new f_2("Offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
        final f_2 _existingOffer = f_2.a(_db, "Offer");
        if (! _infoOffer.equals(_existingOffer)) {
          // The message names com.brivera.fashion.model.config.Offer, the class ThemeDao imports,
          // not a class in this package.
          return new l.b_2(false, "Offer(com.brivera.fashion.model.config.Offer).\n"
                  + " Expected:\n" + _infoOffer + "\n"
                  + " Found:\n" + _existingOffer);
        }
        return new l.b_2(true, null);
      }
    }, "d6b584e707838dbe5e34e5301bca5fea", "1f1f27e5c2c149032c358b1f6a44e7f8");
    final androidx.h.a.c_2.b_2 _sqliteConfig = androidx.h.a.c_2.b_2.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final androidx.h.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected g createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty. Only Theme and Offer are
    // watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "Theme","Offer");
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread. Both DELETEs run in one transaction, so either both tables
    // empty or neither does.
    super.assertNotMainThread();
    final androidx.h.a.b_2 _db = super.getOpenHelper().b();
    try {
      super.beginTransaction();
      _db.c("DELETE FROM `Theme`");
      _db.c("DELETE FROM `Offer`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws. SQLite cannot VACUUM inside a transaction, so
      // VACUUM comes after it and only when _db.d() is false.
      super.endTransaction();
      _db.b("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.d()) {
        _db.c("VACUUM");
      }
    }
  }

  @Override
  public ThemeDao themeDao() {
    if (_themeDao != null) {
      return _themeDao;
    } else {
      synchronized(this) {
        if(_themeDao == null) {
          _themeDao = new ThemeDao_Impl(this);
        }
        return _themeDao;
      }
    }
  }
}
