/*
 * Implements the StatusCacheDao contract over the Room table status, mapping each row's nineteen
 * columns to the nineteen constructor arguments of StatusCache. The write methods take a
 * Continuation and return Object, the Kotlin suspend convention, and hand their work to
 * CoroutinesRoom.execute with inTransaction set, which suspends the caller until the callable
 * finishes. Reads are blocking: getFriendStatusCaches returns every row ordered by id and
 * getStatusCache returns one row or null, and both decode rows the same way. friendStatusCaches
 * wraps the list query in LiveData that reruns it whenever Room reports the status table changed.
 */
package com.drasaren.tomodoko.data.db.cache;

import app.cache.impl.StatusDeleteCallable;
import app.cache.impl.StatusDeleteStatement;
import app.database.statements.MultiEntityInsertionAdapter;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatusCacheDao_Impl implements StatusCacheDao {
  // Every query, transaction and shared statement in this class goes through this one database
  // instance.
  public final RoomDatabase __db;

  // Used by both insertAll and updateStatus, so both get whatever insert and conflict behaviour
  // this adapter has.
  public final EntityInsertionAdapter<StatusCache> __insertionAdapterOfStatusCache;

  // Shared statements are compiled once and reused; each acquire must be paired with a release,
  // which deleteAll does in its finally block.
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteStatus;

  public StatusCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The adapter and both delete statements are built once per DAO instance, so every call reuses
    // the same objects instead of preparing new ones.
    this.__insertionAdapterOfStatusCache = new MultiEntityInsertionAdapter(this, __db, 4);
    this.__preparedStmtOfDeleteAll = new StatusDeleteStatement(__db, 0);
    this.__preparedStmtOfDeleteStatus = new StatusDeleteStatement(__db, 1);
  }

  // Returns an empty list because no row mapping in this class depends on a type converter
  // supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // The whole list is written in one transaction, so if any element fails to insert, none of the
  // earlier rows in the same call are kept; an empty list commits a transaction that writes
  // nothing.
  @Override
  public Object insertAll(final List<StatusCache> statuses,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfStatusCache.insert(statuses);
        // Only reached if every insert succeeded; without it, endTransaction rolls back all the
        // rows written above.
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        // Runs even when insert throws, so the transaction is always closed and the exception
        // still reaches the caller.
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      // Acquired before the transaction begins and released only after it ends, so this statement
      // stays checked out for the whole transaction.
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      __db.beginTransaction();
      try {
        // The count of deleted rows returned here is discarded, so callers cannot tell whether the
        // table held anything.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
        // Must follow endTransaction and must run on every path; skipping it would leave the
        // shared statement marked in use.
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, continuation);
  }

  @Override
  public Object deleteStatus(final int id, final Continuation<? super Unit> continuation) {
    // The per-id work is delegated to a callable built from this DAO and the id; execute only
    // supplies the suspension and transaction mode around it.
    return CoroutinesRoom.execute(__db, true, new StatusDeleteCallable(this, id), continuation);
  }

  // Goes through the same insertion adapter as insertAll with a single entity, so updating means
  // inserting this status again inside its own transaction.
  @Override
  public Object updateStatus(final StatusCache status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfStatusCache.insert(status);
        __db.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        __db.endTransaction();
      }
    }, continuation);
  }

  @Override
  public LiveData<List<StatusCache>> friendStatusCaches() {
    final String _sql = "SELECT * FROM status ORDER BY id";
    // The LiveData runs getFriendStatusCaches lazily while it has active observers and again after
    // each invalidation of the status table, so observers receive a fresh full list rather than a
    // delta.
    return __db.getInvalidationTracker().createLiveData(new String[] {"status"}, false, () -> getFriendStatusCaches());
  }

  @Override
  public List<StatusCache> getFriendStatusCaches() {
    // Rows come back sorted by id, so two reads of unchanged data produce lists in the same order.
    final String _sql = "SELECT * FROM status ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Stops this blocking query from being called inside a suspending transaction on the current
    // thread, where it could deadlock waiting for the connection.
    __db.assertNotSuspendingTransaction();
    // Passes false and null, so the cursor is used directly without copying and the query cannot
    // be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not per row; a column missing from
      // the table throws here before any row is read.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
      final int _cursorIndexOfDisplayingMembershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "displaying_membership_id");
      final int _cursorIndexOfBatteryPct = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_pct");
      final int _cursorIndexOfIsCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "is_charging");
      final int _cursorIndexOfStayStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_start_at");
      final int _cursorIndexOfStatusIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_type");
      final int _cursorIndexOfStatusIconUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_until");
      final int _cursorIndexOfStatusIconCustomizedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_customized_content");
      final int _cursorIndexOfStatusIconPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_place_name");
      final int _cursorIndexOfIsCoarseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_coarse_location");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDataUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "data_update_ts");
      // The list is presized to the cursor's row count, so an empty table yields an empty list,
      // never null.
      final List<StatusCache> _result = new ArrayList<StatusCache>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StatusCache _item;
        final int _tmpUserId;
        // The table column id becomes the StatusCache user id.
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        // Nullable columns are checked with isNull first because reading a number from a NULL cell
        // would give a default value instead of null.
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        final Float _tmpBearing;
        if (_cursor.isNull(_cursorIndexOfBearing)) {
          _tmpBearing = null;
        } else {
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpHandle;
        if (_cursor.isNull(_cursorIndexOfHandle)) {
          _tmpHandle = null;
        } else {
          _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final Integer _tmpDisplayingMembershipId;
        if (_cursor.isNull(_cursorIndexOfDisplayingMembershipId)) {
          _tmpDisplayingMembershipId = null;
        } else {
          _tmpDisplayingMembershipId = _cursor.getInt(_cursorIndexOfDisplayingMembershipId);
        }
        final Integer _tmpBatteryPct;
        if (_cursor.isNull(_cursorIndexOfBatteryPct)) {
          _tmpBatteryPct = null;
        } else {
          _tmpBatteryPct = _cursor.getInt(_cursorIndexOfBatteryPct);
        }
        // is_charging is read as a nullable integer and converted to Boolean below in two steps,
        // keeping three states: NULL stays null, 0 becomes false and any other value, for example
        // 1, becomes true.
        final Integer _tmpIsCharging;
        if (_cursor.isNull(_cursorIndexOfIsCharging)) {
          _tmpIsCharging = null;
        } else {
          _tmpIsCharging = _cursor.getInt(_cursorIndexOfIsCharging);
        }
        final Boolean _tmpIsCharging_1;
        if (_tmpIsCharging == null) {
          _tmpIsCharging_1 = null;
        } else {
          _tmpIsCharging_1 = _tmpIsCharging != 0;
        }
        final Long _tmpStayStartAt;
        if (_cursor.isNull(_cursorIndexOfStayStartAt)) {
          _tmpStayStartAt = null;
        } else {
          _tmpStayStartAt = _cursor.getLong(_cursorIndexOfStayStartAt);
        }
        final String _tmpStatusIconType;
        if (_cursor.isNull(_cursorIndexOfStatusIconType)) {
          _tmpStatusIconType = null;
        } else {
          _tmpStatusIconType = _cursor.getString(_cursorIndexOfStatusIconType);
        }
        final Long _tmpStatusIconUntil;
        if (_cursor.isNull(_cursorIndexOfStatusIconUntil)) {
          _tmpStatusIconUntil = null;
        } else {
          _tmpStatusIconUntil = _cursor.getLong(_cursorIndexOfStatusIconUntil);
        }
        final String _tmpStatusIconCustomizedContent;
        if (_cursor.isNull(_cursorIndexOfStatusIconCustomizedContent)) {
          _tmpStatusIconCustomizedContent = null;
        } else {
          _tmpStatusIconCustomizedContent = _cursor.getString(_cursorIndexOfStatusIconCustomizedContent);
        }
        final String _tmpStatusIconPlaceName;
        if (_cursor.isNull(_cursorIndexOfStatusIconPlaceName)) {
          _tmpStatusIconPlaceName = null;
        } else {
          _tmpStatusIconPlaceName = _cursor.getString(_cursorIndexOfStatusIconPlaceName);
        }
        // is_coarse_location, timestamp and data_update_ts are read without a null check, so they
        // are treated as always present; a non-zero integer such as 1 gives true for the coarse
        // flag.
        final boolean _tmpIsCoarseLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCoarseLocation);
        _tmpIsCoarseLocation = _tmp != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpDataUpdateTimestamp;
        _tmpDataUpdateTimestamp = _cursor.getLong(_cursorIndexOfDataUpdateTimestamp);
        // Arguments are positional, so this order must match the StatusCache constructor exactly;
        // swapping two same-typed values, such as the two timestamps, would compile but corrupt
        // data.
        _item = new StatusCache(_tmpUserId,_tmpLatitude,_tmpLongitude,_tmpSpeed,_tmpBearing,_tmpName,_tmpHandle,_tmpPictureUrl,_tmpDisplayingMembershipId,_tmpBatteryPct,_tmpIsCharging_1,_tmpStayStartAt,_tmpStatusIconType,_tmpStatusIconUntil,_tmpStatusIconCustomizedContent,_tmpStatusIconPlaceName,_tmpIsCoarseLocation,_tmpTimestamp,_tmpDataUpdateTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if mapping throws, so neither
      // leaks on a bad row.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public StatusCache getStatusCache(final int id) {
    // At most one row is used even if several rows share the id; the rest are ignored.
    final String _sql = "SELECT * FROM status WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, so the single placeholder is bound at index 1.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHandle = CursorUtil.getColumnIndexOrThrow(_cursor, "handle");
      final int _cursorIndexOfPictureUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picture_url");
      final int _cursorIndexOfDisplayingMembershipId = CursorUtil.getColumnIndexOrThrow(_cursor, "displaying_membership_id");
      final int _cursorIndexOfBatteryPct = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_pct");
      final int _cursorIndexOfIsCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "is_charging");
      final int _cursorIndexOfStayStartAt = CursorUtil.getColumnIndexOrThrow(_cursor, "stay_start_at");
      final int _cursorIndexOfStatusIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_type");
      final int _cursorIndexOfStatusIconUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_until");
      final int _cursorIndexOfStatusIconCustomizedContent = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_customized_content");
      final int _cursorIndexOfStatusIconPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "status_icon_place_name");
      final int _cursorIndexOfIsCoarseLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "is_coarse_location");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfDataUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "data_update_ts");
      final StatusCache _result;
      // moveToFirst is false on an empty result, which is how an unknown id leads to a null return
      // rather than an exception.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        final Float _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getFloat(_cursorIndexOfSpeed);
        }
        final Float _tmpBearing;
        if (_cursor.isNull(_cursorIndexOfBearing)) {
          _tmpBearing = null;
        } else {
          _tmpBearing = _cursor.getFloat(_cursorIndexOfBearing);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpHandle;
        if (_cursor.isNull(_cursorIndexOfHandle)) {
          _tmpHandle = null;
        } else {
          _tmpHandle = _cursor.getString(_cursorIndexOfHandle);
        }
        final String _tmpPictureUrl;
        if (_cursor.isNull(_cursorIndexOfPictureUrl)) {
          _tmpPictureUrl = null;
        } else {
          _tmpPictureUrl = _cursor.getString(_cursorIndexOfPictureUrl);
        }
        final Integer _tmpDisplayingMembershipId;
        if (_cursor.isNull(_cursorIndexOfDisplayingMembershipId)) {
          _tmpDisplayingMembershipId = null;
        } else {
          _tmpDisplayingMembershipId = _cursor.getInt(_cursorIndexOfDisplayingMembershipId);
        }
        final Integer _tmpBatteryPct;
        if (_cursor.isNull(_cursorIndexOfBatteryPct)) {
          _tmpBatteryPct = null;
        } else {
          _tmpBatteryPct = _cursor.getInt(_cursorIndexOfBatteryPct);
        }
        final Integer _tmpIsCharging;
        if (_cursor.isNull(_cursorIndexOfIsCharging)) {
          _tmpIsCharging = null;
        } else {
          _tmpIsCharging = _cursor.getInt(_cursorIndexOfIsCharging);
        }
        final Boolean _tmpIsCharging_1;
        if (_tmpIsCharging == null) {
          _tmpIsCharging_1 = null;
        } else {
          _tmpIsCharging_1 = _tmpIsCharging != 0;
        }
        final Long _tmpStayStartAt;
        if (_cursor.isNull(_cursorIndexOfStayStartAt)) {
          _tmpStayStartAt = null;
        } else {
          _tmpStayStartAt = _cursor.getLong(_cursorIndexOfStayStartAt);
        }
        final String _tmpStatusIconType;
        if (_cursor.isNull(_cursorIndexOfStatusIconType)) {
          _tmpStatusIconType = null;
        } else {
          _tmpStatusIconType = _cursor.getString(_cursorIndexOfStatusIconType);
        }
        final Long _tmpStatusIconUntil;
        if (_cursor.isNull(_cursorIndexOfStatusIconUntil)) {
          _tmpStatusIconUntil = null;
        } else {
          _tmpStatusIconUntil = _cursor.getLong(_cursorIndexOfStatusIconUntil);
        }
        final String _tmpStatusIconCustomizedContent;
        if (_cursor.isNull(_cursorIndexOfStatusIconCustomizedContent)) {
          _tmpStatusIconCustomizedContent = null;
        } else {
          _tmpStatusIconCustomizedContent = _cursor.getString(_cursorIndexOfStatusIconCustomizedContent);
        }
        final String _tmpStatusIconPlaceName;
        if (_cursor.isNull(_cursorIndexOfStatusIconPlaceName)) {
          _tmpStatusIconPlaceName = null;
        } else {
          _tmpStatusIconPlaceName = _cursor.getString(_cursorIndexOfStatusIconPlaceName);
        }
        final boolean _tmpIsCoarseLocation;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCoarseLocation);
        _tmpIsCoarseLocation = _tmp != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final long _tmpDataUpdateTimestamp;
        _tmpDataUpdateTimestamp = _cursor.getLong(_cursorIndexOfDataUpdateTimestamp);
        _result = new StatusCache(_tmpUserId,_tmpLatitude,_tmpLongitude,_tmpSpeed,_tmpBearing,_tmpName,_tmpHandle,_tmpPictureUrl,_tmpDisplayingMembershipId,_tmpBatteryPct,_tmpIsCharging_1,_tmpStayStartAt,_tmpStatusIconType,_tmpStatusIconUntil,_tmpStatusIconCustomizedContent,_tmpStatusIconPlaceName,_tmpIsCoarseLocation,_tmpTimestamp,_tmpDataUpdateTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
