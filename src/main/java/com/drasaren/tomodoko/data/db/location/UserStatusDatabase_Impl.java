package com.drasaren.tomodoko.data.db.location;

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
 * UserStatusDatabase in the form Room generates (the build runs no annotation processor); schema version 1.
 */
public final class UserStatusDatabase_Impl extends UserStatusDatabase {
  private volatile StatusToUpdateDao _statusToUpdateDao;
  private volatile VisitedCountryToUpdateDao _visitedCountryToUpdateDao;
  private volatile NewGeohashesDao _newGeohashesDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `status_to_update` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `bearing` REAL, `speed` REAL, `horizontalAccuracy` REAL, `batteryPercentage` INTEGER, `isCharging` INTEGER NOT NULL, `motion` TEXT NOT NULL, `age` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `provider` TEXT NOT NULL, `countryCode` TEXT, `address` TEXT, `area` TEXT, `preventStayInterruption` INTEGER, PRIMARY KEY(`timestamp`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `visited_country_to_update` (`countryCode` TEXT NOT NULL, PRIMARY KEY(`countryCode`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `new_geohashes` (`hashString` TEXT NOT NULL, PRIMARY KEY(`hashString`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f52ca7d6eed66a9e34ce5899c6811e5d')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `status_to_update`");
        db.execSQL("DROP TABLE IF EXISTS `visited_country_to_update`");
        db.execSQL("DROP TABLE IF EXISTS `new_geohashes`");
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
        final HashMap<String, TableInfo.Column> _columns_StatusToUpdate = new HashMap<String, TableInfo.Column>(16);
        _columns_StatusToUpdate.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("batteryPercentage", new TableInfo.Column("batteryPercentage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("isCharging", new TableInfo.Column("isCharging", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("motion", new TableInfo.Column("motion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns_StatusToUpdate.put("preventStayInterruption", new TableInfo.Column("preventStayInterruption", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indices_StatusToUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_StatusToUpdate = new TableInfo("status_to_update", _columns_StatusToUpdate, new HashSet<TableInfo.ForeignKey>(0), _indices_StatusToUpdate);
        final TableInfo _existing_StatusToUpdate = TableInfo.read(db, "status_to_update");
        if (!_info_StatusToUpdate.equals(_existing_StatusToUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "status_to_update(com.drasaren.tomodoko.data.db.location.StatusToUpdate).\n"
              + " Expected:\n" + _info_StatusToUpdate + "\n"
              + " Found:\n" + _existing_StatusToUpdate);
        }
        final HashMap<String, TableInfo.Column> _columns_VisitedCountryToUpdate = new HashMap<String, TableInfo.Column>(1);
        _columns_VisitedCountryToUpdate.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indices_VisitedCountryToUpdate = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_VisitedCountryToUpdate = new TableInfo("visited_country_to_update", _columns_VisitedCountryToUpdate, new HashSet<TableInfo.ForeignKey>(0), _indices_VisitedCountryToUpdate);
        final TableInfo _existing_VisitedCountryToUpdate = TableInfo.read(db, "visited_country_to_update");
        if (!_info_VisitedCountryToUpdate.equals(_existing_VisitedCountryToUpdate)) {
          return new RoomOpenHelper.ValidationResult(false, "visited_country_to_update(com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdate).\n"
              + " Expected:\n" + _info_VisitedCountryToUpdate + "\n"
              + " Found:\n" + _existing_VisitedCountryToUpdate);
        }
        final HashMap<String, TableInfo.Column> _columns_NewGeohashes = new HashMap<String, TableInfo.Column>(1);
        _columns_NewGeohashes.put("hashString", new TableInfo.Column("hashString", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indices_NewGeohashes = new HashSet<TableInfo.Index>(0);
        final TableInfo _info_NewGeohashes = new TableInfo("new_geohashes", _columns_NewGeohashes, new HashSet<TableInfo.ForeignKey>(0), _indices_NewGeohashes);
        final TableInfo _existing_NewGeohashes = TableInfo.read(db, "new_geohashes");
        if (!_info_NewGeohashes.equals(_existing_NewGeohashes)) {
          return new RoomOpenHelper.ValidationResult(false, "new_geohashes(com.drasaren.tomodoko.data.db.location.NewGeohashes).\n"
              + " Expected:\n" + _info_NewGeohashes + "\n"
              + " Found:\n" + _existing_NewGeohashes);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f52ca7d6eed66a9e34ce5899c6811e5d", "");
    final Context context = config.context;
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openHelper).build());
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "status_to_update", "visited_country_to_update", "new_geohashes");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `status_to_update`");
      _db.execSQL("DELETE FROM `visited_country_to_update`");
      _db.execSQL("DELETE FROM `new_geohashes`");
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
    _typeConvertersMap.put(StatusToUpdateDao.class, StatusToUpdateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VisitedCountryToUpdateDao.class, VisitedCountryToUpdateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NewGeohashesDao.class, NewGeohashesDao_Impl.getRequiredConverters());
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
  public StatusToUpdateDao statusToUpdateDao() {
    if (_statusToUpdateDao != null) {
      return _statusToUpdateDao;
    }
    synchronized (this) {
      if (_statusToUpdateDao == null) {
        _statusToUpdateDao = new StatusToUpdateDao_Impl(this);
      }
      return _statusToUpdateDao;
    }
  }

  @Override
  public VisitedCountryToUpdateDao visitedCountryToUpdateDao() {
    if (_visitedCountryToUpdateDao != null) {
      return _visitedCountryToUpdateDao;
    }
    synchronized (this) {
      if (_visitedCountryToUpdateDao == null) {
        _visitedCountryToUpdateDao = new VisitedCountryToUpdateDao_Impl(this);
      }
      return _visitedCountryToUpdateDao;
    }
  }

  @Override
  public NewGeohashesDao newGeohashesDao() {
    if (_newGeohashesDao != null) {
      return _newGeohashesDao;
    }
    synchronized (this) {
      if (_newGeohashesDao == null) {
        _newGeohashesDao = new NewGeohashesDao_Impl(this);
      }
      return _newGeohashesDao;
    }
  }
}
