package com.drasaren.tomodoko.data.db.cache.acps;

import app.database.statements.MultiEntityInsertionAdapter;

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
 * Room DAO for the acps table, in the form Room generates (the build runs no annotation processor).
 */
public final class ACPSEventDao_Impl implements ACPSEventDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<ACPSCache> __insertionAdapterOfACPSCache;
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventCache;
  public final SharedSQLiteStatement __preparedStmtOfDeleteEventCaches;

  public ACPSEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfACPSCache = new MultiEntityInsertionAdapter(this, __db, 6);
    this.__preparedStmtOfDeleteEventCache = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM acps WHERE event = ?";
      }
    };
    this.__preparedStmtOfDeleteEventCaches = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM acps";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public ACPSCache getEventCache(final String event) {
    final String _sql = "SELECT * FROM acps WHERE event = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, event);
    __db.assertNotSuspendingTransaction();
    final List<ACPSCache> _rows = __rows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public List<ACPSCache> getEventCaches() {
    final String _sql = "SELECT * FROM acps";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Object insert(final ACPSCache data, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfACPSCache.insert(data);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public Object deleteEventCache(final String event, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventCache.acquire();
      _stmt.bindString(1, event);
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteEventCache.release(_stmt);
      }
    }, arg1);
  }

  @Override
  public Object deleteEventCaches(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEventCaches.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfDeleteEventCaches.release(_stmt);
      }
    }, arg0);
  }

  /**
   * Reads every row of the query into ACPSCache and frees the cursor and the statement.
   */
  private List<ACPSCache> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLastUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimestamp");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<ACPSCache> _result = new ArrayList<ACPSCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpLastUpdateTimestamp = _cursor.getLong(_cursorIndexOfLastUpdateTimestamp);
        final String _tmpType = _cursor.getString(_cursorIndexOfType);
        _result.add(new ACPSCache(_tmpEvent, _tmpCount, _tmpLastUpdateTimestamp, _tmpType));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
