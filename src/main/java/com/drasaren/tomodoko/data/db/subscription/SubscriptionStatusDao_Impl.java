package com.drasaren.tomodoko.data.db.subscription;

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
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the subscriptions table, in the form Room generates (the build runs no annotation processor).
 */
public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<SubscriptionStatus> __insertionAdapterOfSubscriptionStatus;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubscriptionStatusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubscriptionStatus = new MultiEntityInsertionAdapter(this, __db, 20);
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 11);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<SubscriptionStatus> getAll() {
    final String _sql = "SELECT * FROM subscriptions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public SubscriptionStatus getPurchase(final String purchaseToken) {
    final String _sql = "SELECT * FROM subscriptions WHERE purchaseToken = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, purchaseToken);
    __db.assertNotSuspendingTransaction();
    final List<SubscriptionStatus> _rows = __rows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public Object insertAll(final List<SubscriptionStatus> subscriptions, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new DaoTask(5, this, subscriptions), arg1);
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
   * Reads every row of the query into SubscriptionStatus and frees the cursor and the statement.
   */
  private List<SubscriptionStatus> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPurchaseToken = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseToken");
      final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
      final int _cursorIndexOfIsAutoRenewing = CursorUtil.getColumnIndexOrThrow(_cursor, "isAutoRenewing");
      final int _cursorIndexOfIsAcknowledged = CursorUtil.getColumnIndexOrThrow(_cursor, "isAcknowledged");
      final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        final String _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
        final boolean _tmpIsAutoRenewing = _cursor.getInt(_cursorIndexOfIsAutoRenewing) != 0;
        final boolean _tmpIsAcknowledged = _cursor.getInt(_cursorIndexOfIsAcknowledged) != 0;
        _result.add(new SubscriptionStatus(_tmpPurchaseToken, _tmpProduct, _tmpIsAutoRenewing, _tmpIsAcknowledged));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
