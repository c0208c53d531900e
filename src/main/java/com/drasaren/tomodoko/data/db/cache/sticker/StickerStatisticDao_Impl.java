package com.drasaren.tomodoko.data.db.cache.sticker;

import app.database.statements.MultiEntityInsertionAdapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the sticker_statistic table, in the form Room generates (the build runs no annotation processor).
 */
public final class StickerStatisticDao_Impl implements StickerStatisticDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<StickerStatistic> __insertionAdapterOfStickerStatistic;

  public StickerStatisticDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStickerStatistic = new MultiEntityInsertionAdapter(this, __db, 7);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public StickerStatistic getStickerStatistic(final int hash) {
    final String _sql = "SELECT * FROM sticker_statistic WHERE hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, hash);
    __db.assertNotSuspendingTransaction();
    final List<StickerStatistic> _rows = __rows(_statement);
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  @Override
  public Flow<List<StickerStatistic>> getMostFrequentlyUsedStickers() {
    final String _sql = "SELECT * FROM sticker_statistic ORDER BY count DESC";
    // A fresh statement for every run, since each run releases the one it reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sticker_statistic"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __rows(_statement);
    });
  }

  @Override
  public Flow<List<StickerStatistic>> getMostRecentlyUsedStickers() {
    final String _sql = "SELECT * FROM sticker_statistic ORDER BY latestTimestamp DESC";
    // A fresh statement for every run, since each run releases the one it reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"sticker_statistic"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __rows(_statement);
    });
  }

  @Override
  public Object insertAll(final List<StickerStatistic> statistics, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfStickerStatistic.insert(statistics);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, arg1);
  }

  /**
   * Reads every row of the query into StickerStatistic and frees the cursor and the statement.
   */
  private List<StickerStatistic> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final int _cursorIndexOfLatestTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "latestTimestamp");
      final List<StickerStatistic> _result = new ArrayList<StickerStatistic>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpHash = _cursor.getInt(_cursorIndexOfHash);
        final int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
        final long _tmpLatestTimestamp = _cursor.getLong(_cursorIndexOfLatestTimestamp);
        _result.add(new StickerStatistic(_tmpHash, _tmpCount, _tmpLatestTimestamp));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
