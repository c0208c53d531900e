/*
 * Runs one of several Room DAO operations chosen by an integer kind, with the DAO passed as owner
 * and its input passed as argument. call() dispatches the work: kinds 0, 1, 3, 4 and 5 go to
 * executeTask, which performs a batch insert or a single delete inside a transaction; kind 2 reads
 * one RemoteKeys row; and any other kind maps every row of an MbId query into a list. The caller
 * must pair each kind with the matching owner type and argument type, because every branch casts
 * them unchecked and a mismatch throws ClassCastException.
 */
package V1;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;
import com.drasaren.tomodoko.data.db.message.RemoteKeys;
import com.drasaren.tomodoko.data.db.message.RemoteKeysDao_Impl;
import com.drasaren.tomodoko.data.db.message.StickerMessageDao_Impl;
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatusDao_Impl;
import com.synelix.mbid.loginsdk.data.dao.MbIdDao_Impl;
import com.synelix.mbid.loginsdk.data.model.MbId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DaoTask implements Callable {
    // Selects which DAO operation this task performs.
    public final int kind;
    /**
     * The DAO implementation to act on; its expected class depends on kind, for example
     * MessageDao_Impl for kind 0 and MbIdDao_Impl for kinds outside 0 to 5.
     */
    public final Object owner;
    /**
     * A List of entities for the insert kinds 0, 1, 3 and 5, a String key for the delete kind 4,
     * and a RoomSQLiteQuery for the query kinds.
     */
    public final Object argument;

    public DaoTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int kind = this.kind;
        Object owner = this.owner;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                return executeTask();
            case 1:
                return executeTask();
            case 3:
                return executeTask();
            case 4:
                return executeTask();
            case 5:
                return executeTask();
            case 2:
                RemoteKeysDao_Impl remoteKeysDao_Impl = (RemoteKeysDao_Impl) owner;
                // The query runs without copying the cursor and without a cancellation signal;
                // both the cursor and the query are released in the finally below, even on error.
                Cursor cursor = DBUtil.query(remoteKeysDao_Impl.__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    // Throws if the result lacks either column, before any row is read.
                    int messageIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "messageId");
                    int nextKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "nextKey");
                    RemoteKeys remoteKeys = null;
                    String nextKey = null;
                    // Only the first row is read; an empty result leaves remoteKeys null, so the
                    // caller receives null when no key is stored.
                    if (cursor.moveToFirst()) {
                        String messageId = cursor.getString(messageIdIndex);
                        // nextKey may be NULL in the table and stays null in that case, while
                        // messageId is read without a null check.
                        if (!cursor.isNull(nextKeyIndex)) {
                            nextKey = cursor.getString(nextKeyIndex);
                        }
                        remoteKeys = new RemoteKeys(messageId, nextKey);
                    }
                    return remoteKeys;
                } finally {
                    cursor.close();
                    ((RoomSQLiteQuery) argument).release();
                }
            default:
                // Unlike kind 2, this branch closes the cursor but does not release the query; for
                // kind 6 the release happens in finalize.
                MbIdDao_Impl mbIdDao_Impl = (MbIdDao_Impl) owner;
                Cursor mbIdCursor = DBUtil.query(mbIdDao_Impl.__db, (RoomSQLiteQuery) argument, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "id");
                    int uuidIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "uuid");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "username");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "email");
                    int encryptTokenIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "encryptToken");
                    int tokenIndex = CursorUtil.getColumnIndexOrThrow(mbIdCursor, "token");
                    // Pre-sizing to the row count avoids regrowth; a cursor with no rows yields an
                    // empty list, not null.
                    ArrayList arrayList = new ArrayList(mbIdCursor.getCount());
                    while (mbIdCursor.moveToNext()) {
                        int id = mbIdCursor.getInt(idIndex);
                        String token = null;
                        // Every column except id is nullable, and a SQL NULL maps to a Java null.
                        String uuid = mbIdCursor.isNull(uuidIndex) ? null : mbIdCursor.getString(uuidIndex);
                        String username = mbIdCursor.isNull(usernameIndex) ? null : mbIdCursor.getString(usernameIndex);
                        String email = mbIdCursor.isNull(emailIndex) ? null : mbIdCursor.getString(emailIndex);
                        String encryptToken = mbIdCursor.isNull(encryptTokenIndex) ? null : mbIdCursor.getString(encryptTokenIndex);
                        if (!mbIdCursor.isNull(tokenIndex)) {
                            token = mbIdCursor.getString(tokenIndex);
                        }
                        arrayList.add(new MbId(id, uuid, username, email, encryptToken, token));
                    }
                    return arrayList;
                } finally {
                    mbIdCursor.close();
                }
        }
    }

    // A kind-6 task owns its query and releases it when collected.
    @Override // java.lang.Object
    public final void finalize() throws Throwable {
        // Only kind 6 releases its query here; every other kind defers to Object's finalize.
        switch (this.kind) {
            case 6:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }

    /**
     * Each branch wraps its work in begin, mark-successful and end transaction calls, so a batch
     * insert is atomic: for a list of three entities, either all three rows are written or, if the
     * insert throws, endTransaction rolls all of them back.
     */
    public final Unit executeTask() {
        int kind = this.kind;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                MessageDao_Impl messageDao_Impl = (MessageDao_Impl) owner;
                messageDao_Impl.__db.beginTransaction();
                try {
                    ((MessageDao_Impl) owner).__insertionAdapterOfMessageReceived.insert((List) argument);
                    messageDao_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    messageDao_Impl.__db.endTransaction();
                }
            case 1:
                RemoteKeysDao_Impl remoteKeysDao_Impl = (RemoteKeysDao_Impl) owner;
                remoteKeysDao_Impl.__db.beginTransaction();
                try {
                    ((RemoteKeysDao_Impl) owner).__insertionAdapterOfRemoteKeys.insert((List) argument);
                    remoteKeysDao_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    remoteKeysDao_Impl.__db.endTransaction();
                }
            case 3:
                StickerMessageDao_Impl stickerMessageDao_Impl = (StickerMessageDao_Impl) owner;
                stickerMessageDao_Impl.__db.beginTransaction();
                try {
                    ((StickerMessageDao_Impl) owner).__insertionAdapterOfStickerMessageReceived.insert((List) argument);
                    stickerMessageDao_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    stickerMessageDao_Impl.__db.endTransaction();
                }
            case 4:
                StickerMessageDao_Impl deleteMessageDao = (StickerMessageDao_Impl) owner;
                // Kind 4 takes the DAO's delete statement before opening the transaction and binds
                // the String argument as its only parameter; the outer finally returns the
                // statement after the transaction ends.
                SupportSQLiteStatement acquire = deleteMessageDao.__preparedStmtOfDeleteMessage.acquire();
                acquire.bindString(1, (String) argument);
                try {
                    // This is the same owner object as above, cast again to reach its database.
                    StickerMessageDao_Impl transactionDao = (StickerMessageDao_Impl) owner;
                    transactionDao.__db.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        transactionDao.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        transactionDao.__db.endTransaction();
                    }
                } finally {
                    deleteMessageDao.__preparedStmtOfDeleteMessage.release(acquire);
                }
            default:
                // Kind 5 arrives here from call(); it inserts a list of subscription statuses.
                SubscriptionStatusDao_Impl subscriptionStatusDao_Impl = (SubscriptionStatusDao_Impl) owner;
                subscriptionStatusDao_Impl.__db.beginTransaction();
                try {
                    ((SubscriptionStatusDao_Impl) owner).__insertionAdapterOfSubscriptionStatus.insert((List) argument);
                    subscriptionStatusDao_Impl.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    subscriptionStatusDao_Impl.__db.endTransaction();
                }
        }
    }
}
