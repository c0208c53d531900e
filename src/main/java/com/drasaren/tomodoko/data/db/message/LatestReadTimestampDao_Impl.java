/*
 * Keeps, per room id, a timestamp of the latest read point in latest_read_timestamp. Writes go
 * through a single-entity insert in a suspending transaction. Reads come either as a Flow of the
 * whole table, which Room re-runs after each change, or as a blocking lookup of one room that
 * returns null when that room has no row.
 */
package com.drasaren.tomodoko.data.db.message;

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

public final class LatestReadTimestampDao_Impl implements LatestReadTimestampDao {
  /**
   * Handle shared by the insert adapter, the Flow query and the single-row lookup.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<LatestReadTimestamp> __insertionAdapterOfLatestReadTimestamp;

  public LatestReadTimestampDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // shared adapter class; the index selects the entity it inserts
    this.__insertionAdapterOfLatestReadTimestamp = new MultiEntityInsertionAdapter(this, __db, 16);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty list, because no converter instances have to be provided for this DAO.
    return Collections.emptyList();
  }

  @Override
  public Object insert(final LatestReadTimestamp timestamp,
      final Continuation<? super Unit> arg1) {
    // With the flag true, Room runs this on its transaction context and suspends the caller until
    // it finishes.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfLatestReadTimestamp.insert(timestamp);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Rolls back when an exception skipped setTransactionSuccessful, leaving the table as it
        // was.
        __db.endTransaction();
      }
    },arg1);
  }

  /**
   * A Flow over the whole table, run outside a transaction (false). Room re-runs it whenever
   * latest_read_timestamp changes; every run reads through a statement of its own.
   */
  @Override
  public Flow<List<LatestReadTimestamp>> latestReadTimestampFlow() {
    final String _sql = "SELECT * FROM latest_read_timestamp";
    return CoroutinesRoom.createFlow(__db, false, new String[] {"latest_read_timestamp"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
        final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
        // The list is sized from the row count up front. An empty table yields an empty list, not
        // null.
        final List<LatestReadTimestamp> _result = new ArrayList<LatestReadTimestamp>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          // Each row becomes one LatestReadTimestamp of room id and long timestamp, kept in cursor
          // order. The query has no ORDER BY, so that order is not defined.
          _result.add(new LatestReadTimestamp(_cursor.getString(_cursorIndexOfRoomId), _cursor.getLong(_cursorIndexOfTimestamp)));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  @Override
  public LatestReadTimestamp getLatestReadTime(final String roomId) {
    final String _sql = "SELECT * FROM latest_read_timestamp WHERE roomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomId);
    // Throws if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final LatestReadTimestamp _result;
      // Only the first match is read, and a room without a row gives null.
      if (_cursor.moveToFirst()) {
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new LatestReadTimestamp(_tmpRoomId,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Released in finally so the pooled query returns even if a column is missing.
      _cursor.close();
      _statement.release();
    }
  }
}
