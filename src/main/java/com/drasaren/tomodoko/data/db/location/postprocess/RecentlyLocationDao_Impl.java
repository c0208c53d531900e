package com.drasaren.tomodoko.data.db.location.postprocess;

import app.database.statements.MultiEntityInsertionAdapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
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
 * Room DAO for the recently_locations table, in the form Room generates (the build runs no annotation processor).
 */
public final class RecentlyLocationDao_Impl implements RecentlyLocationDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<RecentlyLocation> __insertionAdapterOfRecentlyLocation;

  public RecentlyLocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecentlyLocation = new MultiEntityInsertionAdapter(this, __db, 13);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final RecentlyLocation location, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfRecentlyLocation.insert(location);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public List<RecentlyLocation> getAll() {
    final String _sql = "SELECT * FROM recently_locations ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Object deleteLocations(final List<Long> idList, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // One placeholder per value, so every value is bound as a parameter.
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("DELETE FROM recently_locations WHERE id IN (");
      StringUtil.appendPlaceholders(_stringBuilder, idList.size());
      _stringBuilder.append(")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
      int _argIndex = 1;
      for (Long _item : idList) {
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

  /**
   * Reads every row of the query into RecentlyLocation and frees the cursor and the statement.
   */
  private List<RecentlyLocation> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfHorizontalAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "horizontalAccuracy");
      final int _cursorIndexOfCurrentlyStayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "currentlyStayDuration");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<RecentlyLocation> _result = new ArrayList<RecentlyLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final double _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final float _tmpHorizontalAccuracy = _cursor.getFloat(_cursorIndexOfHorizontalAccuracy);
        final long _tmpCurrentlyStayDuration = _cursor.getLong(_cursorIndexOfCurrentlyStayDuration);
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(new RecentlyLocation(_tmpId, _tmpLatitude, _tmpLongitude, _tmpHorizontalAccuracy, _tmpCurrentlyStayDuration, _tmpTimestamp));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
