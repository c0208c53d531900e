/*
 * Persists sticker-room records, each holding a room id, a stickerRoomId and a uid, in
 * direct_sticker_message_rooms, and finds one by any of those three columns. insertAll writes a
 * whole list in a single suspending transaction, so either every record is stored or none is. The
 * three finders share one shape: bind a single argument, run a blocking query, map the first row
 * into a DirectStickerMessageRooms, and return null when no row matches.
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


import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DirectStickerMessageRoomsDao_Impl implements DirectStickerMessageRoomsDao {
  /**
   * Handle used by the insert adapter and by all three finders.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DirectStickerMessageRooms> __insertionAdapterOfDirectStickerMessageRooms;

  public DirectStickerMessageRoomsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // shared adapter class; the index selects the entity it inserts
    this.__insertionAdapterOfDirectStickerMessageRooms = new MultiEntityInsertionAdapter(this, __db, 15);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No externally supplied converters are needed, so the list is empty.
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DirectStickerMessageRooms> directStickerMessageRoomIds,
      final Continuation<? super Unit> arg1) {
    // With the flag true, Room runs the block on its transaction context, and the caller's
    // coroutine resumes once the insert commits or fails.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfDirectStickerMessageRooms.insert(directStickerMessageRoomIds);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Rolls back unless setTransactionSuccessful was reached, so one failing record undoes the
        // whole batch.
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public DirectStickerMessageRooms findStickerRoomId(final String roomId) {
    final String _sql = "SELECT * FROM direct_sticker_message_rooms WHERE roomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // roomId fills the only placeholder, matching the single argument slot the query was acquired
    // with.
    _statement.bindString(_argIndex, roomId);
    // Throws if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      // The stickerRoomId column is read into the stickerId variable and becomes the second
      // constructor argument.
      final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerRoomId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final DirectStickerMessageRooms _result;
      // If several rows share this roomId, only the first one the cursor returns is used.
      if (_cursor.moveToFirst()) {
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpStickerId;
        _tmpStickerId = _cursor.getString(_cursorIndexOfStickerId);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result = new DirectStickerMessageRooms(_tmpRoomId,_tmpStickerId,_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are given back in finally, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DirectStickerMessageRooms findStickerRoomIdByUid(final int uid) {
    final String _sql = "SELECT * FROM direct_sticker_message_rooms WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int uid is bound with bindLong, which widens it without loss.
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerRoomId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final DirectStickerMessageRooms _result;
      // Same first-row mapping as findStickerRoomId. The result is null when no record has this
      // uid.
      if (_cursor.moveToFirst()) {
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpStickerId;
        _tmpStickerId = _cursor.getString(_cursorIndexOfStickerId);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result = new DirectStickerMessageRooms(_tmpRoomId,_tmpStickerId,_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DirectStickerMessageRooms findStickerRoomIdByStickerId(final String stickerId) {
    // The stickerId argument is matched against the stickerRoomId column.
    final String _sql = "SELECT * FROM direct_sticker_message_rooms WHERE stickerRoomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, stickerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfStickerId = CursorUtil.getColumnIndexOrThrow(_cursor, "stickerRoomId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final DirectStickerMessageRooms _result;
      if (_cursor.moveToFirst()) {
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpStickerId;
        _tmpStickerId = _cursor.getString(_cursorIndexOfStickerId);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        // Arguments go in the order roomId, stickerRoomId, uid. Swapping the two strings would
        // still compile but would put each value in the wrong field.
        _result = new DirectStickerMessageRooms(_tmpRoomId,_tmpStickerId,_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
