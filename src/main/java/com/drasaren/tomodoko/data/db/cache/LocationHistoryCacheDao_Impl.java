package com.drasaren.tomodoko.data.db.cache;

import app.database.statements.MultiEntityInsertionAdapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the location_history table, in the form Room generates (the build runs no annotation processor).
 */
public final class LocationHistoryCacheDao_Impl implements LocationHistoryCacheDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<LocationHistoryCache> __insertionAdapterOfLocationHistoryCache;

  public LocationHistoryCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationHistoryCache = new MultiEntityInsertionAdapter(this, __db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public LocationHistoryCache getLocationHistoryByGeoHash(final String geoHash) {
    final String _sql = "SELECT * FROM location_history WHERE geoHash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, geoHash);
    __db.assertNotSuspendingTransaction();
    final List<LocationHistoryCache> _rows = __rows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<LocationHistoryCache> getLocationHistoryByResolution(final int resolution) {
    final String _sql = "SELECT * FROM location_history WHERE resolution = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, resolution);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public List<LocationHistoryCache> getLocationHistory(final int resolution, final double north, final double south, final double west, final double east) {
    final String _sql = "SELECT * FROM location_history WHERE resolution = ? AND centerLat > ? AND centerLat < ? AND centerLng > ? AND centerLng < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    _statement.bindLong(1, resolution);
    _statement.bindDouble(2, south);
    _statement.bindDouble(3, north);
    _statement.bindDouble(4, west);
    _statement.bindDouble(5, east);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Flow<List<LocationHistoryCache>> getLocationHistoryFlowByResolution(final int resolution) {
    final String _sql = "SELECT * FROM location_history WHERE resolution = ?";
    // A fresh statement for every run, since each run releases the one it reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"location_history"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      _statement.bindLong(1, resolution);
      return __rows(_statement);
    });
  }

  @Override
  public Object insertAll(final List<LocationHistoryCache> historyCache, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfLocationHistoryCache.insert(historyCache);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  /**
   * Reads every row of the query into LocationHistoryCache and frees the cursor and the statement.
   */
  private List<LocationHistoryCache> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGeoHash = CursorUtil.getColumnIndexOrThrow(_cursor, "geoHash");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfCenterLat = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLat");
      final int _cursorIndexOfCenterLng = CursorUtil.getColumnIndexOrThrow(_cursor, "centerLng");
      final List<LocationHistoryCache> _result = new ArrayList<LocationHistoryCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpGeoHash = _cursor.getString(_cursorIndexOfGeoHash);
        final int _tmpResolution = _cursor.getInt(_cursorIndexOfResolution);
        final double _tmpCenterLat = _cursor.getDouble(_cursorIndexOfCenterLat);
        final double _tmpCenterLng = _cursor.getDouble(_cursorIndexOfCenterLng);
        _result.add(new LocationHistoryCache(_tmpGeoHash, _tmpResolution, _tmpCenterLat, _tmpCenterLng));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
