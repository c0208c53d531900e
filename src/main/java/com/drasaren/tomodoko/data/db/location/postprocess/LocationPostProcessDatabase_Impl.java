package com.drasaren.tomodoko.data.db.location.postprocess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * LocationPostProcessDatabase in the form Room generates (the build runs no annotation processor); schema version 2.
 */
public final class LocationPostProcessDatabase_Impl extends LocationPostProcessDatabase {
  private volatile RecentlyLocationDao _recentlyLocationDao;
  private volatile LocationBlackListDao _locationBlackListDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `recently_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `currentlyStayDuration` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `location_blacklist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `lastLocationLatitude` REAL NOT NULL, `lastLocationLongitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_blacklist_latitude` ON `location_blacklist` (`latitude`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_blacklist_longitude` ON `location_blacklist` (`longitude`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_blacklist_lastLocationLatitude` ON `location_blacklist` (`lastLocationLatitude`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_blacklist_lastLocationLongitude` ON `location_blacklist` (`lastLocationLongitude`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0593dd1c91f797c29d60b78f78f37750')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `recently_locations`");
        db.execSQL("DROP TABLE IF EXISTS `location_blacklist`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columns_RecentlyLocations = new HashMap<String, TableInfo.Column>(6);
        _columns_RecentlyLocations.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_RecentlyLocations.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_RecentlyLocations.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_RecentlyLocations.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_RecentlyLocations.put("currentlyStayDuration", new TableInfo.Column("currentlyStayDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_RecentlyLocations.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indices_RecentlyLocations = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_RecentlyLocations = new TableInfo("recently_locations", _columns_RecentlyLocations, new HashSet<TableInfo.ForeignKey>(0), _indices_RecentlyLocations);
        final TableInfo _existing_RecentlyLocations = TableInfo.read(db, "recently_locations");
        if (!_info_RecentlyLocations.equals(_existing_RecentlyLocations)) {
          return new RoomOpenHelper.ValidationResult(false, "recently_locations(com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation).\n"
              + " Expected:\n" + _info_RecentlyLocations + "\n"
              + " Found:\n" + _existing_RecentlyLocations);
        }
        final HashMap<String, TableInfo.Column> _columns_LocationBlacklist = new HashMap<String, TableInfo.Column>(6);
        _columns_LocationBlacklist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_LocationBlacklist.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_LocationBlacklist.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_LocationBlacklist.put("lastLocationLatitude", new TableInfo.Column("lastLocationLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_LocationBlacklist.put("lastLocationLongitude", new TableInfo.Column("lastLocationLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_LocationBlacklist.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indices_LocationBlacklist = new HashSet<TableInfo.Index>(4);
        _indices_LocationBlacklist.add(new TableInfo.Index("index_location_blacklist_latitude", false, Arrays.asList("latitude"), Arrays.asList("ASC")));
        _indices_LocationBlacklist.add(new TableInfo.Index("index_location_blacklist_longitude", false, Arrays.asList("longitude"), Arrays.asList("ASC")));
        _indices_LocationBlacklist.add(new TableInfo.Index("index_location_blacklist_lastLocationLatitude", false, Arrays.asList("lastLocationLatitude"), Arrays.asList("ASC")));
        _indices_LocationBlacklist.add(new TableInfo.Index("index_location_blacklist_lastLocationLongitude", false, Arrays.asList("lastLocationLongitude"), Arrays.asList("ASC")));
        final TableInfo _info_LocationBlacklist = new TableInfo("location_blacklist", _columns_LocationBlacklist, new HashSet<TableInfo.ForeignKey>(0), _indices_LocationBlacklist);
        final TableInfo _existing_LocationBlacklist = TableInfo.read(db, "location_blacklist");
        if (!_info_LocationBlacklist.equals(_existing_LocationBlacklist)) {
          return new RoomOpenHelper.ValidationResult(false, "location_blacklist(com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore).\n"
              + " Expected:\n" + _info_LocationBlacklist + "\n"
              + " Found:\n" + _existing_LocationBlacklist);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0593dd1c91f797c29d60b78f78f37750", "");
    final Context context = config.context;
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openHelper).build());
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recently_locations", "location_blacklist");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recently_locations`");
      _db.execSQL("DELETE FROM `location_blacklist`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentlyLocationDao.class, RecentlyLocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationBlackListDao.class, LocationBlackListDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public RecentlyLocationDao recentlyLocationDao() {
    if (_recentlyLocationDao != null) {
      return _recentlyLocationDao;
    }
    synchronized (this) {
      if (_recentlyLocationDao == null) {
        _recentlyLocationDao = new RecentlyLocationDao_Impl(this);
      }
      return _recentlyLocationDao;
    }
  }

  @Override
  public LocationBlackListDao locationBlackListDao() {
    if (_locationBlackListDao != null) {
      return _locationBlackListDao;
    }
    synchronized (this) {
      if (_locationBlackListDao == null) {
        _locationBlackListDao = new LocationBlackListDao_Impl(this);
      }
      return _locationBlackListDao;
    }
  }
}
