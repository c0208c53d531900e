package com.drasaren.tomodoko.data.db.location;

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
 * Room DAO for the visited_country_to_update table, in the form Room generates (the build runs no annotation processor).
 */
public final class VisitedCountryToUpdateDao_Impl implements VisitedCountryToUpdateDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<VisitedCountryToUpdate> __insertionAdapterOfVisitedCountryToUpdate;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VisitedCountryToUpdateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitedCountryToUpdate = new MultiEntityInsertionAdapter(this, __db, 11);
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 7);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final VisitedCountryToUpdate country, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfVisitedCountryToUpdate.insert(country);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  @Override
  public List<VisitedCountryToUpdate> getBatchedCountries() {
    final String _sql = "SELECT * FROM visited_country_to_update";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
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
   * Reads every row of the query into VisitedCountryToUpdate and frees the cursor and the statement.
   */
  private List<VisitedCountryToUpdate> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      final List<VisitedCountryToUpdate> _result = new ArrayList<VisitedCountryToUpdate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.add(new VisitedCountryToUpdate(_tmpCountryCode));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
