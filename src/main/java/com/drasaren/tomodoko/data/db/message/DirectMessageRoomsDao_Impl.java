/*
 * Stores and looks up direct-message room records, each pairing an integer uid with a room id
 * string, in the direct_message_rooms table. The bulk insert runs as a suspending write inside one
 * transaction. The lookup is a blocking single-row query that returns null when nothing matches.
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

public final class DirectMessageRoomsDao_Impl implements DirectMessageRoomsDao {
  /**
   * Database handle used by both the insert adapter and the lookup query.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<DirectMessageRooms> __insertionAdapterOfDirectMessageRooms;

  public DirectMessageRoomsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // shared adapter class; the index selects the entity it inserts
    this.__insertionAdapterOfDirectMessageRooms = new MultiEntityInsertionAdapter(this, __db, 14);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because no converter instances have to be supplied from outside for this DAO.
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<DirectMessageRooms> directMessageRoomIds,
      final Continuation<? super Unit> arg1) {
    // The true flag makes Room run the block on its transaction context. The returned Object is
    // either the Unit result or a suspension marker for the caller's coroutine.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfDirectMessageRooms.insert(directMessageRoomIds);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // If setTransactionSuccessful was never reached, endTransaction rolls back, so a failure
        // partway through leaves none of the list stored.
        __db.endTransaction();
      }
    },arg1);
  }

  @Override
  public DirectMessageRooms getDMRoomId(final int uid) {
    final String _sql = "SELECT * FROM direct_message_rooms WHERE uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // Throws if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final DirectMessageRooms _result;
      // Only the first matching row is read. With no match the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        _result = new DirectMessageRooms(_tmpUid,_tmpRoomId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally gives them back even when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
