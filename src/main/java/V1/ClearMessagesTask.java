/*
 * Deletes one room's messages through the DAO's shared clear-messages statement, with the room id
 * as its only parameter, and runs the delete inside a database transaction before returning Unit;
 * every kind value takes this same path.
 */
package V1;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.drasaren.tomodoko.data.db.message.MessageDao_Impl;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearMessagesTask implements Callable {
    public final int kind;
    public final MessageDao_Impl dao;
    public final String roomId;

    public ClearMessagesTask(MessageDao_Impl dao, String roomId, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.roomId = roomId;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The zero case and every other kind both delegate to runClearMessages, so the kind field
        // never changes the outcome here.
        switch (this.kind) {
            case 0:
                return runClearMessages();
            default:
                return runClearMessages();
        }
    }

    public final Unit runClearMessages() {
        int kind = this.kind;
        String roomId = this.roomId;
        MessageDao_Impl messageDao_Impl = this.dao;
        switch (kind) {
            case 0:
                // The shared statement is taken from the DAO here and must be handed back in the
                // outer finally, even when the delete throws, so that later callers can reuse it.
                SupportSQLiteStatement acquire = messageDao_Impl.__preparedStmtOfClearMessages.acquire();
                acquire.bindString(1, roomId);
                try {
                    RoomDatabase roomDatabase = messageDao_Impl.__db;
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        // Marking success before endTransaction commits the delete; if
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the delete back.
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    // The statement is released only after the transaction has ended, so it is
                    // never handed back while still executing.
                    messageDao_Impl.__preparedStmtOfClearMessages.release(acquire);
                }
            default:
                SupportSQLiteStatement defaultStatement = messageDao_Impl.__preparedStmtOfClearMessages.acquire();
                defaultStatement.bindString(1, roomId);
                try {
                    RoomDatabase defaultDatabase = messageDao_Impl.__db;
                    defaultDatabase.beginTransaction();
                    try {
                        defaultStatement.executeUpdateDelete();
                        defaultDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        defaultDatabase.endTransaction();
                    }
                } finally {
                    messageDao_Impl.__preparedStmtOfClearMessages.release(defaultStatement);
                }
        }
    }
}
