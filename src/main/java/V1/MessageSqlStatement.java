/*
 * Supplies Room shared statements for the messages table, choosing one of four SQL strings by
 * variant: a delete for each of variants 0 to 2, and an update for any other value, negatives
 * included.
 */
package V1;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MessageSqlStatement extends SharedSQLiteStatement {
    public final int variant;

    public MessageSqlStatement(RoomDatabase roomDatabase, int variant) {
        super(roomDatabase);
        this.variant = variant;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.variant) {
            case 0:
                return "DELETE FROM messages WHERE roomId=?";
            case 1:
                return "DELETE FROM messages WHERE roomId=? AND msgId LIKE ? AND timestamp <= ?";
            case 2:
                return "DELETE FROM messages WHERE roomId=? AND msgId=?";
            default:
                // Bind order here is the new msgId, then roomId, then the current msgId.
                return "UPDATE messages SET msgId=? WHERE roomId=? AND msgId=?";
        }
    }
}
