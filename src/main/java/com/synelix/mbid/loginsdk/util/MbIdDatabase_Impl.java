/*
 * Provides the concrete Room database for the single mbid table. It builds the SQLite open helper
 * around MbIdSchemaDelegate, tracks changes to that table, empties it on request and hands out one
 * shared DAO. During open, the delegate calls back into callbacks and onOpened. As a result, the
 * connection and the invalidation tracker are set before any user callback sees the database.
 */
package com.synelix.mbid.loginsdk.util;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.synelix.mbid.loginsdk.data.dao.MbIdDao;
import com.synelix.mbid.loginsdk.data.dao.MbIdDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class MbIdDatabase_Impl extends MbIdDatabase {
  private volatile MbIdDao _mbIdDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The first hash is the same string that MbIdSchemaDelegate writes into room_master_table on
    // creation; Room compares the stored value with it when the file is opened.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new MbIdSchemaDelegate(this), "30e545a315e5b97802d5c9b1cdf7f418", "0d3c73af9255918efe3e5c8c2a52b9f0");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the mbid table is observed, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mbid");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and vacuum below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mbid`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead-log contents into the main file so the following
      // VACUUM can reclaim freed pages; VACUUM is skipped while an outer transaction is still
      // open, since SQLite cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) _db.execSQL("VACUUM");
    }
  }

  @NonNull
  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // There are no automatic migrations, so both this list and the required spec set are empty.
    return Arrays.asList();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes that MbIdDao_Impl reports as required, keyed by the DAO
    // interface.
    _typeConvertersMap.put(MbIdDao.class, MbIdDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MbIdDao mbIdDao() {
    // Double-checked locking: the volatile field lets this fast path skip the lock once the DAO
    // exists, and the second check under the lock stops two threads from creating separate
    // instances.
    if (_mbIdDao != null) {
      return _mbIdDao;
    } else {
      synchronized(this) {
        if(_mbIdDao == null) {
          _mbIdDao = new MbIdDao_Impl(this);
        }
        return _mbIdDao;
      }
    }
  }

  /**
   * The schema delegate is a class of its own, so it reaches RoomDatabase's protected state here.
   */
  public List<? extends RoomDatabase.Callback> callbacks() {
    return mCallbacks;
  }

  public void onOpened(SupportSQLiteDatabase db) {
    // Sets RoomDatabase's protected connection field and prepares the invalidation tracker on this
    // connection; the delegate's onOpen calls this before any user callback runs.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }
}
