/*
 * Runs the DAO's convert-to-fail statement for one message, binding a room id, a message id and a
 * status string, and commits the change in one transaction before returning Unit.
 */
package V1;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ConvertToFailMessageTask implements Callable {
    public final MessageDao_Impl dao;
    public final String roomId;
    public final String msgId;
    public final String status;

    public ConvertToFailMessageTask(MessageDao_Impl dao, String roomId, String msgId, String status) {
        this.dao = dao;
        this.roomId = roomId;
        this.msgId = msgId;
        this.status = status;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        MessageDao_Impl messageDao_Impl = this.dao;
        SupportSQLiteStatement acquire = messageDao_Impl.__preparedStmtOfConvertToFailMessage.acquire();
        // Positions 1 to 3 take room id, message id and status in that order; reordering these
        // binds changes which placeholder receives each value.
        acquire.bindString(1, this.roomId);
        acquire.bindString(2, this.msgId);
        acquire.bindString(3, this.status);
        try {
            RoomDatabase roomDatabase = messageDao_Impl.__db;
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The statement goes back to the DAO in this outer finally, so the shared statement is
            // freed whether the update commits or throws.
            messageDao_Impl.__preparedStmtOfConvertToFailMessage.release(acquire);
        }
    }
}
