package com.drasaren.tomodoko.data.db.cache;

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
 * Room DAO for the photo_urls table, in the form Room generates (the build runs no annotation processor).
 */
public final class PhotoUrlDao_Impl implements PhotoUrlDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<PhotoUrl> __insertionAdapterOfPhotoUrl;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PhotoUrlDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoUrl = new MultiEntityInsertionAdapter(this, __db, 2);
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 1);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public PhotoUrl getPhotoUrl(final String attachmentId) {
    final String _sql = "SELECT * FROM photo_urls WHERE attachmentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, attachmentId);
    __db.assertNotSuspendingTransaction();
    final List<PhotoUrl> _rows = __rows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public Object insert(final PhotoUrl photoUrl, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfPhotoUrl.insert(photoUrl);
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
   * Reads every row of the query into PhotoUrl and frees the cursor and the statement.
   */
  private List<PhotoUrl> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfPhotoUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUpdateTime");
      final List<PhotoUrl> _result = new ArrayList<PhotoUrl>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpAttachmentId = _cursor.getString(_cursorIndexOfAttachmentId);
        final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
        final String _tmpPhotoUpdateTime = _cursor.isNull(_cursorIndexOfPhotoUpdateTime) ? null : _cursor.getString(_cursorIndexOfPhotoUpdateTime);
        _result.add(new PhotoUrl(_tmpAttachmentId, _tmpUrl, _tmpPhotoUpdateTime));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
