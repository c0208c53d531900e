package com.drasaren.tomodoko.data.db.message;

import app.database.statements.MultiEntityInsertionAdapter;
import app.database.statements.MultiSharedDeleteStatement;

import V1.DaoTask;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the remote_keys table, in the form Room generates (the build runs no annotation processor).
 */
public final class RemoteKeysDao_Impl implements RemoteKeysDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<RemoteKeys> __insertionAdapterOfRemoteKeys;
  public final SharedSQLiteStatement __preparedStmtOfClearRemoteKeys;

  public RemoteKeysDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRemoteKeys = new MultiEntityInsertionAdapter(this, __db, 18);
    this.__preparedStmtOfClearRemoteKeys = new MultiSharedDeleteStatement(this, __db, 9);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<RemoteKeys> remoteKeys, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new DaoTask(1, this, remoteKeys), arg1);
  }

  @Override
  public Object remoteKeysMessageId(final String repoId, final Continuation<? super RemoteKeys> arg1) {
    final String _sql = "SELECT * FROM remote_keys WHERE messageId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, repoId);
    // DaoTask kind 2 reads the first row and releases the statement.
    return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new DaoTask(2, this, _statement), arg1);
  }

  @Override
  public Object clearRemoteKeys(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, () -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteKeys.acquire();
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        __preparedStmtOfClearRemoteKeys.release(_stmt);
      }
    }, arg0);
  }
}
