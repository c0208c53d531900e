/*
 * Deletes messages that match a room id, a message id and a timestamp through the DAO's shared
 * clear-pending statement, committing inside one transaction and returning Unit.
 */
package V1;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearPendingMessagesTask implements Callable {
    public final MessageDao_Impl dao;
    public final String roomId;
    public final String msgId;
    public final long timestamp;

    public ClearPendingMessagesTask(MessageDao_Impl dao, String roomId, String msgId, long timestamp) {
        this.dao = dao;
        this.roomId = roomId;
        this.msgId = msgId;
        this.timestamp = timestamp;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao_Impl messageDao_Impl = this.dao;
        SupportSQLiteStatement acquire = messageDao_Impl.__preparedStmtOfClearPendingMessages.acquire();
        // Parameters bind by position: room id at 1, message id at 2 and timestamp at 3, so this
        // order must match the placeholders of the statement the DAO supplies.
        acquire.bindString(1, this.roomId);
        acquire.bindString(2, this.msgId);
        acquire.bindLong(3, this.timestamp);
        try {
            RoomDatabase roomDatabase = messageDao_Impl.__db;
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Without this call endTransaction would roll the delete back; an exception from
                // the delete skips this line, so nothing is committed.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            messageDao_Impl.__preparedStmtOfClearPendingMessages.release(acquire);
        }
    }
}
