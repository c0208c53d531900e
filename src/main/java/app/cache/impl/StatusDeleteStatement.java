package app.cache.impl;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Reusable delete statement. queryType picks between clearing the table and deleting one row.
 */
public final class StatusDeleteStatement extends SharedSQLiteStatement {
    // 0 deletes every status row, any other value deletes a single row by id
    public final int queryType;

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.queryType) {
            case 0:
                return "DELETE FROM status";
            default:
                // Any nonzero queryType lands here. The id must be bound to the single parameter
                // before executing.
                return "DELETE FROM status WHERE id = ?";
        }
    }

    public StatusDeleteStatement(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.queryType = i;
    }
}
