package roomadapters;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.synelix.mbid.loginsdk.data.model.MbId;

/**
 * MbIdDao's @Delete (kind 0) and @Update (kind 1) statements. Rows are matched by the primary key,
 * which is bound last; every value goes in as a parameter.
 */
public final class MbIdDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter<MbId> {
    public final int kind;

    public MbIdDeletionOrUpdateAdapter(@NonNull RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    @NonNull
    protected String createQuery() {
        return kind == 0
                ? "DELETE FROM `mbid` WHERE `id` = ?"
                : "UPDATE OR REPLACE `mbid` SET `id` = ?,`uuid` = ?,`username` = ?,`email` = ?,`encryptToken` = ?,`token` = ? WHERE `id` = ?";
    }

    @Override
    protected void bind(@NonNull SupportSQLiteStatement statement, MbId entity) {
        if (kind == 0) {
            statement.bindLong(1, entity.getId());
            return;
        }
        statement.bindLong(1, entity.getId());
        String[] values = {entity.getUuid(), entity.getUsername(), entity.getEmail(), entity.getEncryptToken(), entity.getToken()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 2);
            } else {
                statement.bindString(i + 2, values[i]);
            }
        }
        statement.bindLong(7, entity.getId());
    }
}
