/*
 * Implements VisitedCountryCacheDao over the Room table visited_country_shape, whose rows hold a
 * country code and a shape column converted to a Gson JsonObject. insertAll and deleteAll are
 * suspend-style writes run through CoroutinesRoom.execute, each wrapped in its own transaction.
 * getVisitedCountry and getVisitedCountries are blocking reads that share the same row decoding,
 * and visitedCountriesFlow reruns the full-list read each time the table is invalidated.
 */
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

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VisitedCountryCacheDao_Impl implements VisitedCountryCacheDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VisitedCountryCache> __insertionAdapterOfVisitedCountryCache;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The converter is created here with the DAO rather than supplied by the database, which is why
  // getRequiredConverters returns an empty list.
  public final NullableJsonObjectTypeConverter __nullableJsonObjectTypeConverter = new NullableJsonObjectTypeConverter();

  public VisitedCountryCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVisitedCountryCache = new MultiEntityInsertionAdapter(this, __db, 5);
    // Only one shared delete statement exists; it is acquired and released around each deleteAll
    // call.
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 3);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAll(final List<VisitedCountryCache> visitedCountryCaches,
      final Continuation<? super Unit> continuation) {
    // All given caches are inserted in one transaction, so a failure on any element rolls back the
    // whole batch.
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfVisitedCountryCache.insert(visitedCountryCaches);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // The statement is acquired outside the transaction and released in the finally block after
      // it ends, so it is returned on every path.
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
    }, continuation);
  }

  @Override
  public VisitedCountryCache getVisitedCountry(final String countryCode) {
    // Returns the first matching row or null; extra rows with the same code are ignored.
    final String _sql = "SELECT * FROM visited_country_shape WHERE code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, countryCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      // The column is named shape in the table but fills the area argument of VisitedCountryCache.
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final VisitedCountryCache _result;
      if (_cursor.moveToFirst()) {
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final JsonObject _tmpArea;
        final String _tmp;
        // A NULL shape is passed on to the converter as a null string rather than being skipped,
        // so the converter decides what area becomes.
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArea);
        }
        _tmpArea = __nullableJsonObjectTypeConverter.toJsonObject(_tmp);
        _result = new VisitedCountryCache(_tmpCode,_tmpArea);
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
  public Flow<List<VisitedCountryCache>> visitedCountriesFlow() {
    final String _sql = "SELECT * FROM visited_country_shape";
    // The Flow runs getVisitedCountries when collected and again after each change to
    // visited_country_shape, emitting the full list every time; false means the query is not run
    // in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"visited_country_shape"}, () -> getVisitedCountries());
  }

  @Override
  public List<VisitedCountryCache> getVisitedCountries() {
    // There is no ORDER BY, so callers must not rely on the order of the returned list.
    final String _sql = "SELECT * FROM visited_country_shape";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "shape");
      final List<VisitedCountryCache> _result = new ArrayList<VisitedCountryCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VisitedCountryCache _item;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final JsonObject _tmpArea;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfArea)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfArea);
        }
        _tmpArea = __nullableJsonObjectTypeConverter.toJsonObject(_tmp);
        _item = new VisitedCountryCache(_tmpCode,_tmpArea);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
