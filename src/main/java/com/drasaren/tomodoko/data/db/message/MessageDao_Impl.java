/*
 * Reads and writes chat messages in the messages table. Writes cover bulk inserts, per-room
 * clears, single-message deletes and marking a message as failed; reads cover one message, the
 * newest twenty of a room, and a paged view ordered by time. Every write is a suspending call that
 * Room runs on its transaction context; most hand the work to a task object that receives this
 * DAO, while deleteMessage runs its prepared statement inline. Reads map each row into a
 * MessageReceived, turning the contents, from and ownReactions columns into objects through the
 * three converters held in fields, which every call shares.
 */
package com.drasaren.tomodoko.data.db.message;

import app.database.statements.MultiEntityInsertionAdapter;

import V1.ClearMessagesTask;
import V1.ClearPendingMessagesTask;
import V1.ConvertToFailMessageTask;
import V1.DaoTask;
import V1.MessagePagingSource;
import V1.MessageSqlStatement;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonArray;
import com.drasaren.tomodoko.data.chat.MessageContent;
import com.drasaren.tomodoko.data.chat.MessageReceived;
import com.drasaren.tomodoko.data.chat.MessagedFrom;
import com.drasaren.tomodoko.data.chat.converter.MessageContentConverter;
import com.drasaren.tomodoko.data.chat.converter.MessagedUserConverter;
import com.drasaren.tomodoko.data.chat.converter.OwnReactionTypeConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class MessageDao_Impl implements MessageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<MessageReceived> __insertionAdapterOfMessageReceived;

  /**
   * One converter instance per DAO, reused by every read to turn the stored contents string back
   * into a MessageContent.
   */
  public final MessageContentConverter __messageContentConverter = new MessageContentConverter();

  public final MessagedUserConverter __messagedUserConverter = new MessagedUserConverter();

  public final OwnReactionTypeConverter __ownReactionTypeConverter = new OwnReactionTypeConverter();

  /**
   * Reusable update statements. SharedSQLiteStatement hands out its cached compiled statement when
   * it is free and builds a new one while it is in use.
   */
  public final SharedSQLiteStatement __preparedStmtOfClearMessages;

  public final SharedSQLiteStatement __preparedStmtOfClearPendingMessages;

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public final SharedSQLiteStatement __preparedStmtOfConvertToFailMessage;

  public MessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // shared adapter and statement classes; the index selects which one is built
    this.__insertionAdapterOfMessageReceived = new MultiEntityInsertionAdapter(this, __db, 17);
    this.__preparedStmtOfClearMessages = new MessageSqlStatement(__db, 0);
    this.__preparedStmtOfClearPendingMessages = new MessageSqlStatement(__db, 1);
    // deleteMessage binds roomId at position 1 and msgId at position 2, so the statement built
    // with index 2 must expect them in that order.
    this.__preparedStmtOfDeleteMessage = new MessageSqlStatement(__db, 2);
    this.__preparedStmtOfConvertToFailMessage = new MessageSqlStatement(__db, 3);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty even though converters are used, because they are built directly in the fields above
    // rather than supplied from outside.
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<MessageReceived> messages,
      final Continuation<? super Unit> arg1) {
    // The task is handed this DAO together with the list. The Object returned is the Unit result
    // or a suspension marker for the caller.
    return CoroutinesRoom.execute(__db, true, new DaoTask(0, this, messages),arg1);
  }

  @Override
  public Object clearMessages(final String roomId,
      final Continuation<? super Unit> arg1) {
    // Uses the same task type as deleteRoom; only the final argument differs, 1 here and 0 there.
    return CoroutinesRoom.execute(__db, true, new ClearMessagesTask(this, roomId, 1),arg1);
  }

  @Override
  public Object clearPendingMessages(final String msgId, final long timestamp,
      final String roomId, final Continuation<? super Unit> arg3) {
    // The task takes msgId, roomId, then timestamp, unlike the method's parameter order, so
    // reordering here would silently swap the two strings.
    return CoroutinesRoom.execute(__db, true, new ClearPendingMessagesTask(this, msgId, roomId, timestamp), arg3);
  }

  @Override
  public Object deleteMessage(final String roomId, final String msgId,
      final Continuation<? super Unit> arg2) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Acquired inside the block, so each call gets the shared statement, or a fresh one if
      // another call holds it.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
      _stmt.bindString(1, roomId);
      _stmt.bindString(2, msgId);
      // Arguments are bound before the transaction starts, and only the update itself runs between
      // begin and end.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Without setTransactionSuccessful, endTransaction rolls back, so a failed delete leaves
        // the message in place.
        __db.endTransaction();
        // Released in finally after the transaction ends, so the statement is available again even
        // after a failure.
        __preparedStmtOfDeleteMessage.release(_stmt);
      }
    },arg2);
  }

  @Override
  public Object deleteRoom(final String roomId, final Continuation<? super Unit> arg1) {
    // Shares ClearMessagesTask with clearMessages but passes 0 instead of 1 as the last argument.
    return CoroutinesRoom.execute(__db, true, new ClearMessagesTask(this, roomId, 0),arg1);
  }

  @Override
  public Object convertToFailMessage(final String msgId, final String tempMsgId,
      final String roomId, final Continuation<? super Unit> arg3) {
    // The task receives roomId first, then msgId and tempMsgId, unlike the method's parameter
    // order.
    return CoroutinesRoom.execute(__db, true, new ConvertToFailMessageTask(this, roomId, msgId, tempMsgId), arg3);
  }

  @Override
  public List<MessageReceived> getLastMessages(final String roomId) {
    // Newest first and capped at twenty. For a room with 25 messages, the 20 with the largest
    // timestamps come back, with index 0 being the latest.
    final String _sql = "SELECT * FROM messages WHERE roomId=? ORDER BY timestamp DESC LIMIT 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomId);
    // Throws if this blocking read is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfOwnReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "ownReactions");
      final List<MessageReceived> _result = new ArrayList<MessageReceived>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageReceived _item;
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpFormat;
        // format is nullable, so a SQL NULL stays null instead of being read as a string.
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final MessageContent _tmpContents;
        final String _tmp;
        // contents and from are read without a null check and passed straight to their converters.
        _tmp = _cursor.getString(_cursorIndexOfContents);
        _tmpContents = __messageContentConverter.toMessageContent(_tmp);
        final MessagedFrom _tmpFrom;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFrom);
        _tmpFrom = __messagedUserConverter.toMessagedUser(_tmp_1);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final JsonArray _tmpOwnReactions;
        final String _tmp_2;
        // A NULL ownReactions column passes null to toJsonArray, which decides what an absent
        // reaction list becomes.
        if (_cursor.isNull(_cursorIndexOfOwnReactions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOwnReactions);
        }
        _tmpOwnReactions = __ownReactionTypeConverter.toJsonArray(_tmp_2);
        _item = new MessageReceived(_tmpRoomId,_tmpMsgId,_tmpFormat,_tmpContents,_tmpFrom,_tmpTimestamp,_tmpOwnReactions);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query go back in finally, even when a converter throws partway
      // through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageReceived getMessage(final String roomId, final String msgId) {
    final String _sql = "SELECT * FROM messages WHERE roomId=? AND msgId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindString(_argIndex, msgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfOwnReactions = CursorUtil.getColumnIndexOrThrow(_cursor, "ownReactions");
      final MessageReceived _result;
      // Only the first row is mapped, and null comes back when the room has no message with this
      // id.
      if (_cursor.moveToFirst()) {
        final String _tmpRoomId;
        _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpMsgId;
        _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final MessageContent _tmpContents;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfContents);
        _tmpContents = __messageContentConverter.toMessageContent(_tmp);
        final MessagedFrom _tmpFrom;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfFrom);
        _tmpFrom = __messagedUserConverter.toMessagedUser(_tmp_1);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final JsonArray _tmpOwnReactions;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfOwnReactions)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfOwnReactions);
        }
        _tmpOwnReactions = __ownReactionTypeConverter.toJsonArray(_tmp_2);
        _result = new MessageReceived(_tmpRoomId,_tmpMsgId,_tmpFormat,_tmpContents,_tmpFrom,_tmpTimestamp,_tmpOwnReactions);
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
  public PagingSource<Integer, MessageReceived> messagesByTime(final String roomId) {
    final String _sql = "SELECT * FROM messages WHERE roomId=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, roomId);
    // The query is handed over unreleased along with the messages table name, so its lifetime is
    // left to the paging source.
    return new MessagePagingSource(this, _statement, __db, "messages");
  }
}
