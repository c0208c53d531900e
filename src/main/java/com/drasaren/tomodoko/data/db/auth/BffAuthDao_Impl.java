/*
 * Data access for the bffauth table. insertAll and deleteAll are suspending writes run by
 * CoroutinesRoom.execute inside a transaction, while getBFFAccessToken is a blocking read that
 * returns the row with a given id or null. The insertion adapter and delete statement are built
 * once per DAO and reused by every call.
 */
package com.drasaren.tomodoko.data.db.auth;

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


import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class BffAuthDao_Impl implements BffAuthDao {
   public final RoomDatabase __db;
   public final EntityInsertionAdapter<BffAuth> __insertionAdapterOfBffAuth;
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

   public BffAuthDao_Impl(@NonNull RoomDatabase database) {
      this.__db = database;
      this.__insertionAdapterOfBffAuth = new MultiEntityInsertionAdapter(this, database, 0);
      this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, database, 0);
   }

   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   @Override
   public Object deleteAll(Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, () -> {
        // The shared statement is released in finally, so it can be reused even after a failed
        // delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this call endTransaction rolls the delete back; an exception skips it.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }, continuation);
   }

   @Override
   public BffAuth getBFFAccessToken(int id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM bffauth WHERE id = ?", 1);
      query.bindLong(1, (long)id);
      // Fails fast when a suspending transaction is open, since this read blocks the calling
      // thread.
      this.__db.assertNotSuspendingTransaction();
      BffAuth auth = null;
      Cursor cursor = DBUtil.query(this.__db, query, false, null);

      try {
         // A missing column throws here instead of yielding index -1.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
         // Only the first row is read; when no row has the id, for example getBFFAccessToken(3) on
         // a table without id 3, auth stays null and null is returned.
         if (cursor.moveToFirst()) {
            int authId = cursor.getInt(idIndex);
            String token = cursor.getString(tokenIndex);
            auth = new BffAuth(authId, token);
         }
      } finally {
         cursor.close();
         query.release();
      }

      return auth;
   }

   @Override
   public Object insertAll(List<BffAuth> list, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, () -> {
        __db.beginTransaction();
        try {
          // The whole list goes in under one transaction, so one failing row rolls back the batch;
          // an empty list commits with nothing inserted.
          __insertionAdapterOfBffAuth.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }, continuation);
   }
}
