/*
 * Concrete Room database behind BriveraDatabase that creates, drops, validates and clears the
 * Theme and Offer tables, and hands out a single ThemeDao_Impl. Room calls createOpenHelper when
 * the database is built. The RoomOpenHelper delegate then runs createAllTables when the file is
 * first created, dropAllTables on a destructive migration, and onValidateSchema to compare the
 * live tables with the expected columns. onOpen stores the connection in mDatabase and starts the
 * invalidation tracker that createInvalidationTracker builds over both tables.
 */
package com.brivera.fashion.database.RoomDB;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BriveraDatabase_Impl extends BriveraDatabase {
  /**
   * The field is volatile so that the double-checked creation in themeDao publishes a fully built
   * DAO to other threads.
   */
  private volatile ThemeDao _themeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given 13 as its version. The two hash strings passed after it are the
    // identity hash and the legacy hash that RoomOpenHelper compares with the value stored in
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(13) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // themeName is the only NOT NULL column and the whole primary key, so two rows with the
        // same themeName cannot coexist. This column list must match the map built in
        // onValidateSchema exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Theme` (`cacheIdentifier` TEXT, `timeStamp` TEXT, `themeName` TEXT NOT NULL, `screenBgColor` TEXT, `headerBgColor` TEXT, `headerTextColor` TEXT, `subHeaderTextColor` TEXT, `buttonBgColor` TEXT, `headerImageTintColor` TEXT, `textColorBig` TEXT, `textColorSmall` TEXT, `textColorNormal` TEXT, `normalTitleColor` TEXT, `cellColor` TEXT, `buttonBgTextColor` TEXT, `textColorDrawer` TEXT, `discountPercentageBG` TEXT, `textColorMRP` TEXT, `specialTagColor` TEXT, `layoutBackgroundColor` TEXT, `disableButtonColor` TEXT, `disableButtonTextColor` TEXT, `background_drawer_1` TEXT, `background_drawer_2` TEXT, `background_drawer_3` TEXT, `background_drawer_4` TEXT, `pdpBackgroundColor` TEXT, `buttonBgSecondaryColor` TEXT, PRIMARY KEY(`themeName`))");
        // Offer is keyed by description, so two offers with the same description cannot both be
        // stored; code and terms_and_condition may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Offer` (`code` TEXT, `description` TEXT NOT NULL, `terms_and_condition` TEXT, PRIMARY KEY(`description`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity hash that is passed to RoomOpenHelper below, so a later open
        // finds the two equal. INSERT OR REPLACE keeps a single row under that id.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd6b584e707838dbe5e34e5301bca5fea')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Theme`");
        _db.execSQL("DROP TABLE IF EXISTS `Offer`");
        // After the drops, every registered RoomDatabase callback hears onDestructiveMigration.
        // mCallbacks may be null, hence the check.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection for RoomDatabase and sets up the invalidation tracker on it
        // before the user onOpen callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected schema column by column and compares it with what TableInfo.read
        // finds in the file. Theme is checked first; if it differs, validation fails with an
        // expected-versus-found message and Offer is not checked. The capacity of 28 matches the
        // 28 Theme columns.
        final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(28);
        _columnsTheme.put("cacheIdentifier", new TableInfo.Column("cacheIdentifier", "TEXT", false, 0, null, 1));
        _columnsTheme.put("timeStamp", new TableInfo.Column("timeStamp", "TEXT", false, 0, null, 1));
        // In TableInfo.Column the third argument is NOT NULL and the fourth is the position in the
        // primary key. themeName is therefore required and is key column 1, while 0 on the other
        // columns means they are not part of the key.
        _columnsTheme.put("themeName", new TableInfo.Column("themeName", "TEXT", true, 1, null, 1));
        _columnsTheme.put("screenBgColor", new TableInfo.Column("screenBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerBgColor", new TableInfo.Column("headerBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerTextColor", new TableInfo.Column("headerTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("subHeaderTextColor", new TableInfo.Column("subHeaderTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgColor", new TableInfo.Column("buttonBgColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("headerImageTintColor", new TableInfo.Column("headerImageTintColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorBig", new TableInfo.Column("textColorBig", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorSmall", new TableInfo.Column("textColorSmall", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorNormal", new TableInfo.Column("textColorNormal", "TEXT", false, 0, null, 1));
        _columnsTheme.put("normalTitleColor", new TableInfo.Column("normalTitleColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("cellColor", new TableInfo.Column("cellColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgTextColor", new TableInfo.Column("buttonBgTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorDrawer", new TableInfo.Column("textColorDrawer", "TEXT", false, 0, null, 1));
        _columnsTheme.put("discountPercentageBG", new TableInfo.Column("discountPercentageBG", "TEXT", false, 0, null, 1));
        _columnsTheme.put("textColorMRP", new TableInfo.Column("textColorMRP", "TEXT", false, 0, null, 1));
        _columnsTheme.put("specialTagColor", new TableInfo.Column("specialTagColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("layoutBackgroundColor", new TableInfo.Column("layoutBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("disableButtonColor", new TableInfo.Column("disableButtonColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("disableButtonTextColor", new TableInfo.Column("disableButtonTextColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_1", new TableInfo.Column("background_drawer_1", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_2", new TableInfo.Column("background_drawer_2", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_3", new TableInfo.Column("background_drawer_3", "TEXT", false, 0, null, 1));
        _columnsTheme.put("background_drawer_4", new TableInfo.Column("background_drawer_4", "TEXT", false, 0, null, 1));
        _columnsTheme.put("pdpBackgroundColor", new TableInfo.Column("pdpBackgroundColor", "TEXT", false, 0, null, 1));
        _columnsTheme.put("buttonBgSecondaryColor", new TableInfo.Column("buttonBgSecondaryColor", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheme = new TableInfo("Theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
        final TableInfo _existingTheme = TableInfo.read(_db, "Theme");
        // An added or missing column, or a different type, nullability or key position, makes the
        // two TableInfo values unequal.
        if (! _infoTheme.equals(_existingTheme)) {
          return new RoomOpenHelper.ValidationResult(false, "Theme(com.brivera.fashion.database.RoomDB.Theme).\n"
                  + " Expected:\n" + _infoTheme + "\n"
                  + " Found:\n" + _existingTheme);
        }
        final HashMap<String, TableInfo.Column> _columnsOffer = new HashMap<String, TableInfo.Column>(3);
        _columnsOffer.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        // description is NOT NULL and primary-key position 1, matching its CREATE statement in
        // createAllTables.
        _columnsOffer.put("description", new TableInfo.Column("description", "TEXT", true, 1, null, 1));
        _columnsOffer.put("terms_and_condition", new TableInfo.Column("terms_and_condition", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOffer = new TableInfo("Offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
        final TableInfo _existingOffer = TableInfo.read(_db, "Offer");
        if (! _infoOffer.equals(_existingOffer)) {
          // The message names com.brivera.fashion.model.config.Offer, the class ThemeDao imports,
          // not a class in this package.
          return new RoomOpenHelper.ValidationResult(false, "Offer(com.brivera.fashion.model.config.Offer).\n"
                  + " Expected:\n" + _infoOffer + "\n"
                  + " Found:\n" + _existingOffer);
        }
        // Both tables match, so the open goes on with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d6b584e707838dbe5e34e5301bca5fea", "1f1f27e5c2c149032c358b1f6a44e7f8");
    // Wraps the RoomOpenHelper callback in a SQLite helper configuration for the file named in the
    // Room configuration. The factory chosen by the builder then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty, and the tracker follows
    // Theme and Offer by name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Theme","Offer");
  }

  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless allowMainThreadQueries was set, which
    // BriveraDatabase.getAppDatabase does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so if the second fails, setTransactionSuccessful is
      // never reached and the first is rolled back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Theme`");
      _db.execSQL("DELETE FROM `Offer`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if a DELETE throws. SQLite cannot VACUUM inside a transaction, so
      // VACUUM comes after it and only when _db.inTransaction() is false.
      super.endTransaction();
      // A full WAL checkpoint moves logged changes into the main file before VACUUM compacts it.
      // The cursor is closed at once because only the side effect of the query matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ThemeDao themeDao() {
    // The unsynchronized read serves every call after the first. The second check inside the lock
    // makes sure that two racing callers build only one ThemeDao_Impl.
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
