package com.drasaren.tomodoko.data.db.location;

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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the status_to_update table, in the form Room generates (the build runs no annotation processor).
 */
public final class StatusToUpdateDao_Impl implements StatusToUpdateDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<StatusToUpdate> __insertionAdapterOfStatusToUpdate;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StatusToUpdateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStatusToUpdate = new MultiEntityInsertionAdapter(this, __db, 10);
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 6);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final StatusToUpdate statusToUpdate, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfStatusToUpdate.insert(statusToUpdate);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public List<StatusToUpdate> getBatchedStatus() {
    final String _sql = "SELECT * FROM status_to_update ORDER BY timestamp LIMIT 300";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Object deleteKeys(final List<Long> keys, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // One placeholder per value, so every value is bound as a parameter.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM status_to_update WHERE timestamp IN (");
      StringUtil.appendPlaceholders(_stringBuilder, keys.size());
      _stringBuilder.append(")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
      int _argIndex = 1;
      for (Long _item : keys) {
        _stmt.bindLong(_argIndex, _item);
        _argIndex++;
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, arg0);
  }

  /**
   * Reads every row of the query into StatusToUpdate and frees the cursor and the statement.
   */
  private List<StatusToUpdate> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfBatteryPercentage = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPercentage");
      final int _cursorIndexOfIsCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "isCharging");
      final int _cursorIndexOfMotion = CursorUtil.getColumnIndexOrThrow(_cursor, "motion");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
      final int _cursorIndexOfPreventStayInterruption = CursorUtil.getColumnIndexOrThrow(_cursor, "preventStayInterruption");
      final List<StatusToUpdate> _result = new ArrayList<StatusToUpdate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final Float _tmpBearing = _cursor.isNull(_cursorIndexOfBearing) ? null : _cursor.getFloat(_cursorIndexOfBearing);
        final Float _tmpSpeed = _cursor.isNull(_cursorIndexOfSpeed) ? null : _cursor.getFloat(_cursorIndexOfSpeed);
        final Float _tmpHorizontalAccuracy = _cursor.isNull(_cursorIndexOfHorizontalAccuracy) ? null : _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        final Integer _tmpBatteryPercentage = _cursor.isNull(_cursorIndexOfBatteryPercentage) ? null : _cursor.getInt(_cursorIndexOfBatteryPercentage);
        final boolean _tmpIsCharging = _cursor.getInt(_cursorIndexOfIsCharging) != 0;
        final String _tmpMotion = _cursor.getString(_cursorIndexOfMotion);
        final long _tmpAge = _cursor.getLong(_cursorIndexOfAge);
        final boolean _tmpIsOnline = _cursor.getInt(_cursorIndexOfIsOnline) != 0;
        final String _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        final String _tmpCountryCode = _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpAddress = _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress);
        final String _tmpArea = _cursor.isNull(_cursorIndexOfArea) ? null : _cursor.getString(_cursorIndexOfArea);
        final Boolean _tmpPreventStayInterruption = _cursor.isNull(_cursorIndexOfPreventStayInterruption) ? null : _cursor.getInt(_cursorIndexOfPreventStayInterruption) != 0;
        _result.add(new StatusToUpdate(_tmpTimestamp, _tmpLatitude, _tmpLongitude, _tmpBearing, _tmpSpeed, _tmpHorizontalAccuracy, _tmpBatteryPercentage, _tmpIsCharging, _tmpMotion, _tmpAge, _tmpIsOnline, _tmpProvider, _tmpCountryCode, _tmpAddress, _tmpArea, _tmpPreventStayInterruption));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
