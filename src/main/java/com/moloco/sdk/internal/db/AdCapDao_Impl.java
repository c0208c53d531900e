/*
 * Stores and reads per-placement ad display counters in the Room/SQLite table `AdCap`, which holds
 * a daily and an hourly shown count, each with a nullable start time. An upsert writes all five
 * columns inside a transaction. A lookup reads at most one row by placementId and maps it back
 * into an `AdCap`, or returns null. The increment operation hands off to the interface's default
 * implementation, passing this DAO in. Every operation goes through the single `__db` handle, and
 * the insertion adapter is built once against that same database.
 */
package com.moloco.sdk.internal.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ek.UnitValue;

import ik.Continuation;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdCapDao_Impl implements AdCapDao {
  // Shared by the insertion adapter and every query in this class.
  private final RoomDatabase __db;

  // Created once in the constructor, so each upsert binds an `AdCap` against the same INSERT text.
  private final EntityInsertionAdapter<AdCap> __insertionAdapterOfAdCap;

  public AdCapDao_Impl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfAdCap = new EntityInsertionAdapter<AdCap>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique or primary key overwrite the existing
        // one instead of failing. The column order here fixes placeholder indexes 1 to 5 used in
        // bind below.
        return "INSERT OR REPLACE INTO `AdCap` (`placementId`,`dayAdsShown`,`dayStartUtcMillis`,`hourAdsShown`,`hourStartUtcMillis`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AdCap entity) {
        // Placeholders are 1-based. The three nullable fields get bindNull, and the two int counts
        // are bound directly. For example, AdCap("p1", 3, null, 1, 1000L) binds "p1", 3, NULL, 1,
        // 1000.
        if (entity.getPlacementId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPlacementId());
        }
        statement.bindLong(2, entity.getDayAdsShown());
        if (entity.getDayStartUtcMillis() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getDayStartUtcMillis());
        }
        statement.bindLong(4, entity.getHourAdsShown());
        if (entity.getHourStartUtcMillis() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getHourStartUtcMillis());
        }
      }
    };
  }

  @Override
  public Object insertOrUpdate(final AdCap adCap, final Continuation<? super UnitValue> p1) {
    return CoroutinesRoom.c(__db, new Callable<UnitValue>() {
      @Override
      public UnitValue call() throws Exception {
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached, so an exception from insert rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAdCap.insert(adCap);
          __db.setTransactionSuccessful();
          return UnitValue.instance;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Runs the interface's default implementation inside a database transaction.
  @Override
  public Object incrementAdShowCountAndTrySetDayHourStartTime(final String placementId,
      final long currentUtcMillis, final Continuation<? super UnitValue> p1) {
    return RoomDatabaseKt.a(__db, (__cont) -> AdCapDao.DefaultImpls.incrementAdShowCountAndTrySetDayHourStartTime(AdCapDao_Impl.this, placementId, currentUtcMillis, __cont), p1);
  }

  @Override
  public Object get(final String placementId, final Continuation<? super AdCap> p1) {
    // LIMIT 1 caps the result at one row, so only the first match is ever mapped.
    final String _sql = "SELECT * FROM adcap WHERE placementId == ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.Companion.a(1, _sql);
    int _argIndex = 1;
    // A null id binds NULL, and `placementId == NULL` is never true in SQL, so a null id finds no
    // row and yields a null result.
    if (placementId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, placementId);
    }
    final CancellationSignal cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.b(__db, cancellationSignal, new Callable<AdCap>() {
      @Override
      public AdCap call() throws Exception {
        final Cursor _cursor = DBUtil.b(__db, _statement, false);
        try {
          // Indexes are looked up by column name, so the mapping does not depend on the column
          // order that SELECT * returns.
          final int _cursorIndexOfPlacementId = CursorUtil.b(_cursor, "placementId");
          final int _cursorIndexOfDayAdsShown = CursorUtil.b(_cursor, "dayAdsShown");
          final int _cursorIndexOfDayStartUtcMillis = CursorUtil.b(_cursor, "dayStartUtcMillis");
          final int _cursorIndexOfHourAdsShown = CursorUtil.b(_cursor, "hourAdsShown");
          final int _cursorIndexOfHourStartUtcMillis = CursorUtil.b(_cursor, "hourStartUtcMillis");
          final AdCap _result;
          // When no row matches, _result stays null and callers receive null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpPlacementId;
            if (_cursor.isNull(_cursorIndexOfPlacementId)) {
              _tmpPlacementId = null;
            } else {
              _tmpPlacementId = _cursor.getString(_cursorIndexOfPlacementId);
            }
            final int _tmpDayAdsShown;
            _tmpDayAdsShown = _cursor.getInt(_cursorIndexOfDayAdsShown);
            final Long _tmpDayStartUtcMillis;
            if (_cursor.isNull(_cursorIndexOfDayStartUtcMillis)) {
              _tmpDayStartUtcMillis = null;
            } else {
              _tmpDayStartUtcMillis = _cursor.getLong(_cursorIndexOfDayStartUtcMillis);
            }
            final int _tmpHourAdsShown;
            _tmpHourAdsShown = _cursor.getInt(_cursorIndexOfHourAdsShown);
            final Long _tmpHourStartUtcMillis;
            if (_cursor.isNull(_cursorIndexOfHourStartUtcMillis)) {
              _tmpHourStartUtcMillis = null;
            } else {
              _tmpHourStartUtcMillis = _cursor.getLong(_cursorIndexOfHourStartUtcMillis);
            }
            _result = new AdCap(_tmpPlacementId,_tmpDayAdsShown,_tmpDayStartUtcMillis,_tmpHourAdsShown,_tmpHourStartUtcMillis);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the statement in finally frees both whether mapping
          // succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);

  }

  // Returns no converters, since every column maps directly to a String, int or Long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
