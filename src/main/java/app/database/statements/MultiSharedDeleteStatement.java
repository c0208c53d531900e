/*
 * Holds one of thirteen DELETE statements chosen by the final tableIndex, which Room's
 * SharedSQLiteStatement compiles once and reuses.
 */
package app.database.statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MultiSharedDeleteStatement extends SharedSQLiteStatement {
    // Selects which delete query this statement runs.
    public final int tableIndex;
    // The DAO that created this statement.
    public final Object owner;

    public MultiSharedDeleteStatement(Object owner, RoomDatabase database, int tableIndex) {
        super(database);
        this.tableIndex = tableIndex;
        this.owner = owner;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // These indices have their own numbering, separate from the insertion adapter's, so index
        // 1 here is photo_urls. Cases 8 and 10 have a placeholder that the caller must bind before
        // executing. The other cases empty the whole table, and any other index empties mbid.
        switch (this.tableIndex) {
            case 0:
                return "DELETE FROM bffauth";
            case 1:
                return "DELETE FROM photo_urls";
            case 2:
                return "DELETE FROM social_feed_friends";
            case 3:
                return "DELETE FROM visited_country_shape";
            case 4:
                return "DELETE FROM issue_tracker_logs";
            case 5:
                return "DELETE FROM new_geohashes";
            case 6:
                return "DELETE FROM status_to_update";
            case 7:
                return "DELETE FROM visited_country_to_update";
            case 8:
                return "DELETE FROM location_blacklist WHERE id = ?";
            case 9:
                return "DELETE FROM remote_keys";
            case 10:
                return "DELETE FROM sticker_messages WHERE roomId=?";
            case 11:
                return "DELETE FROM subscriptions";
            default:
                return "DELETE FROM mbid";
        }
    }
}
