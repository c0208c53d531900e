package com.drasaren.tomodoko.data.db.message;

import app.database.statements.MultiEntityInsertionAdapter;
import app.database.statements.MultiSharedDeleteStatement;

import V1.DaoTask;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.drasaren.tomodoko.data.chat.MessagedFrom;
import com.drasaren.tomodoko.data.chat.StickerMessageContent;
import com.drasaren.tomodoko.data.chat.StickerMessageReceived;
import com.drasaren.tomodoko.data.chat.converter.MessagedUserConverter;
import com.drasaren.tomodoko.data.chat.converter.StickerMessageContentConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the sticker_messages table, in the form Room generates (the build runs no annotation
 * processor). contents and from are JSON text columns read and written through the converters.
 */
public final class StickerMessageDao_Impl implements StickerMessageDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<StickerMessageReceived> __insertionAdapterOfStickerMessageReceived;

  public final StickerMessageContentConverter __stickerMessageContentConverter = new StickerMessageContentConverter();

  public final MessagedUserConverter __messagedUserConverter = new MessagedUserConverter();

  public final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  public StickerMessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerMessageReceived = new MultiEntityInsertionAdapter(this, __db, 19);
    this.__preparedStmtOfDeleteMessage = new MultiSharedDeleteStatement(this, __db, 10);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<StickerMessageReceived> messages,
      final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new DaoTask(3, this, messages), arg1);
  }

  @Override
  public Object deleteMessagesOfRoom(final String roomId, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new DaoTask(4, this, roomId), arg1);
  }

  @Override
  public List<StickerMessageReceived> getMessageByRoomId(final String roomId) {
    final String _sql = "SELECT * FROM sticker_messages WHERE roomId=? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "roomId");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msgId");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<StickerMessageReceived> _result = new ArrayList<StickerMessageReceived>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpRoomId = _cursor.getString(_cursorIndexOfRoomId);
        final String _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        final String _tmpFormat = _cursor.isNull(_cursorIndexOfFormat) ? null : _cursor.getString(_cursorIndexOfFormat);
        final StickerMessageContent _tmpContents = __stickerMessageContentConverter.toStickerMessageContent(_cursor.getString(_cursorIndexOfContents));
        final MessagedFrom _tmpFrom = __messagedUserConverter.toMessagedUser(_cursor.getString(_cursorIndexOfFrom));
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.add(new StickerMessageReceived(_tmpRoomId, _tmpMsgId, _tmpFormat, _tmpContents, _tmpFrom, _tmpTimestamp));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
