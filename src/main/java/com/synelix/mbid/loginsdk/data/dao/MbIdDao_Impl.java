/*
 * Implements MbIdDao over a RoomDatabase for the mbid table, whose rows carry id, uuid, username,
 * email, encryptToken and token. Each write method opens a transaction, hands the work to an
 * adapter or prepared statement built in the constructor, marks success and ends the transaction
 * in finally, so an exception rolls the change back. getAll returns a Flow that re-runs its query
 * whenever the mbid table changes. getLast reads one row synchronously, while getLastCursor hands
 * back a raw cursor for the caller to manage.
 */
package com.synelix.mbid.loginsdk.data.dao;

import app.database.statements.MultiEntityInsertionAdapter;
import app.database.statements.MultiSharedDeleteStatement;

import V1.DaoTask;

import roomadapters.MbIdDeletionOrUpdateAdapter;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synelix.mbid.loginsdk.data.model.MbId;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public final class MbIdDao_Impl implements MbIdDao {
    public final RoomDatabase __db;
    private final EntityInsertionAdapter<MbId> __insertionAdapterOfMbId;
    private final EntityDeletionOrUpdateAdapter<MbId> __deletionAdapterOfMbId;
    private final EntityDeletionOrUpdateAdapter<MbId> __updateAdapterOfMbId;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MbIdDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapters and the shared delete statement are created once and reused on every call;
        // the integer arguments are passed through to those classes and are not interpreted here.
        this.__insertionAdapterOfMbId = new MultiEntityInsertionAdapter(this, __db, 21);
        // Delete and update share one adapter class and differ only in this argument: 0 for the
        // adapter used by delete() and 1 for the one used by update().
        this.__deletionAdapterOfMbId = new MbIdDeletionOrUpdateAdapter(__db, 0);
        this.__updateAdapterOfMbId = new MbIdDeletionOrUpdateAdapter(__db, 1);
        this.__preparedStmtOfDeleteAll = new MultiSharedDeleteStatement(this, __db, 12);
    }

    @Override
    public void insertAll(final MbId... mbIdList) {
        // Fails fast if called from inside a suspending transaction, where a blocking database
        // call on this thread is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in one transaction, so either every element is inserted or, if one
            // fails, none are; an empty array just commits an empty transaction.
            __insertionAdapterOfMbId.insert(mbIdList);
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached first; after an
            // exception it rolls the transaction back.
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final MbId mbId) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count that handle returns is discarded, so callers cannot tell whether a
            // matching row existed.
            __deletionAdapterOfMbId.handle(mbId);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final MbId... mbIdList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Every element is updated within this one transaction, so a failure on any row leaves
            // all of them unchanged.
            __updateAdapterOfMbId.handleMultiple(mbIdList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The pooled statement is acquired before the transaction and released in finally after it
        // ends, so it returns to the pool even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Flow<List<MbId>> getAll() {
        final String _sql = "SELECT * FROM mbid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The Flow emits the whole table now and again whenever Room reports a change to the mbid
        // table; the false argument means the query is not run inside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"mbid"}, new DaoTask(6, this, _statement));
    }

    @Override
    public MbId getLast() {
        // WHERE 1=1 filters nothing. Ordering by id descending puts the highest id first and only
        // that row is read, so rows with ids 3, 7 and 5 yield id 7.
        final String _sql = "SELECT * FROM mbid WHERE 1=1 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name once; if one is missing, an IllegalArgumentException is
            // thrown rather than the wrong field being read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfEncryptToken = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptToken");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final MbId _result;
            // An empty table gives null instead of an exception.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                // The id is read with no null check, while each string column below maps SQL NULL
                // to Java null.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                    _tmpUsername = null;
                } else {
                    _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpEncryptToken;
                if (_cursor.isNull(_cursorIndexOfEncryptToken)) {
                    _tmpEncryptToken = null;
                } else {
                    _tmpEncryptToken = _cursor.getString(_cursorIndexOfEncryptToken);
                }
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result = new MbId(_tmpId,_tmpUuid,_tmpUsername,_tmpEmail,_tmpEncryptToken,_tmpToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor and the pooled query are released on every path, including when building
            // the MbId throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Cursor getLastCursor() {
        final String _sql = "SELECT * FROM mbid WHERE 1=1 ORDER BY id DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The cursor is returned open, holding all rows in descending id order, and the caller
        // must close it.
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    /**
     * Tells Room this DAO needs no type converters; the list returned is empty and immutable.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
