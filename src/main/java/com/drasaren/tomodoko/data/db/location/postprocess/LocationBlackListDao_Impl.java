package com.drasaren.tomodoko.data.db.location.postprocess;

import app.database.statements.MultiEntityInsertionAdapter;
import app.database.statements.MultiSharedDeleteStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the location_blacklist table, in the form Room generates (the build runs no annotation processor).
 */
public final class LocationBlackListDao_Impl implements LocationBlackListDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<LocationToIgnore> __insertionAdapterOfLocationToIgnore;
  public final SharedSQLiteStatement __preparedStmtOfRemovePattern;

  public LocationBlackListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationToIgnore = new MultiEntityInsertionAdapter(this, __db, 12);
    this.__preparedStmtOfRemovePattern = new MultiSharedDeleteStatement(this, __db, 8);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final LocationToIgnore locationToIgnore, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfLocationToIgnore.insert(locationToIgnore);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public List<LocationToIgnore> getFullList() {
    final String _sql = "SELECT * FROM location_blacklist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public List<LocationToIgnore> getLocations(final double targetLatitude, final double targetLongitude, final double lLat, final double lLng) {
    final String _sql = "SELECT * FROM location_blacklist WHERE latitude > ? - 0.0001 AND latitude < ? + 0.0001 AND longitude > ? - 0.0001 AND longitude < ? + 0.0001 AND lastLocationLatitude > ? - 0.0001 AND lastLocationLatitude < ? + 0.0001 AND lastLocationLongitude > ? - 0.0001 AND lastLocationLongitude < ? + 0.0001";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    _statement.bindDouble(1, targetLatitude);
    _statement.bindDouble(2, targetLatitude);
    _statement.bindDouble(3, targetLongitude);
    _statement.bindDouble(4, targetLongitude);
    _statement.bindDouble(5, lLat);
    _statement.bindDouble(6, lLat);
    _statement.bindDouble(7, lLng);
    _statement.bindDouble(8, lLng);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Object removePattern(final long id, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePattern.acquire();
      _stmt.bindLong(1, id);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfRemovePattern.release(_stmt);
      }
    }, arg1);
  }

  /**
   * Reads every row of the query into LocationToIgnore and frees the cursor and the statement.
   */
  private List<LocationToIgnore> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLastLocationLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationLatitude");
      final int _cursorIndexOfLastLocationLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocationLongitude");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<LocationToIgnore> _result = new ArrayList<LocationToIgnore>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final double _tmpLastLocationLatitude = _cursor.getDouble(_cursorIndexOfLastLocationLatitude);
        final double _tmpLastLocationLongitude = _cursor.getDouble(_cursorIndexOfLastLocationLongitude);
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(new LocationToIgnore(_tmpId, _tmpLatitude, _tmpLongitude, _tmpLastLocationLatitude, _tmpLastLocationLongitude, _tmpTimestamp));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
