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

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the social_feed_friends table, in the form Room generates (the build runs no annotation processor).
 */
public final class SocialFeedFriendCacheDao_Impl implements SocialFeedFriendCacheDao {
  public final RoomDatabase __db;
  public final EntityInsertionAdapter<SocialFeedFriendCache> __insertionAdapterOfSocialFeedFriendCache;
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SocialFeedFriendCacheDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSocialFeedFriendCache = new MultiEntityInsertionAdapter(this, __db, 3);
    this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 2);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Flow<List<SocialFeedFriendCache>> socialFeedFriendsFlow() {
    final String _sql = "SELECT * FROM social_feed_friends";
    // A fresh statement for every run, since each run releases the one it reads.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"social_feed_friends"}, () -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      return __rows(_statement);
    });
  }

  @Override
  public List<SocialFeedFriendCache> getSocialFeedFriends() {
    final String _sql = "SELECT * FROM social_feed_friends";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    return __rows(_statement);
  }

  @Override
  public Object insertAll(final List<SocialFeedFriendCache> countries, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, () -> {
      __db.beginTransaction();
      try {
        __insertionAdapterOfSocialFeedFriendCache.insert(countries);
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
   * Reads every row of the query into SocialFeedFriendCache and frees the cursor and the statement.
   */
  private List<SocialFeedFriendCache> __rows(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFiendUid = CursorUtil.getColumnIndexOrThrow(_cursor, "fiendUid");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final List<SocialFeedFriendCache> _result = new ArrayList<SocialFeedFriendCache>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpFiendUid = _cursor.getInt(_cursorIndexOfFiendUid);
        final boolean _tmpIsDefault = _cursor.getInt(_cursorIndexOfIsDefault) != 0;
        _result.add(new SocialFeedFriendCache(_tmpFiendUid, _tmpIsDefault));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
