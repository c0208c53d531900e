/*
 * Supplies Room's open helper with the schema hooks for the issue tracker database, which holds
 * one table, issue_tracker_logs, at schema version 2. Room invokes these hooks while it creates,
 * migrates, opens and validates the file. Each hook that has registered callbacks forwards to the
 * callbacks list of the database instance held here.
 */
package app.issuetracker;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class IssueTrackerOpenHelper extends RoomOpenHelper.Delegate {
    public final IssueTrackerDatabase_Impl database;

    public IssueTrackerOpenHelper(IssueTrackerDatabase_Impl issueTrackerDatabase_Impl) {
        // Passes 2 as the schema version that Room compares against the version stored in the
        // file.
        super(2);
        this.database = issueTrackerDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `issue_tracker_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT NOT NULL, `message` TEXT, `timestamp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema identity string in Room's master table. The INSERT OR REPLACE form
        // keeps a rerun from adding a second row under the same id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30789a3b27839f1c989bc46e9e8b3037')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `issue_tracker_logs`");
        // Callbacks are notified only after the table is gone, and a null callback list is
        // skipped.
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        List list = this.database.mCallbacks;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        IssueTrackerDatabase_Impl issueTrackerDatabase_Impl = this.database;
        // The handle is stored and the invalidation tracker is initialised before any callback's
        // onOpen runs.
        issueTrackerDatabase_Impl.mDatabase = db;
        issueTrackerDatabase_Impl.internalInitInvalidationTracker(db);
        List list = issueTrackerDatabase_Impl.mCallbacks;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(db);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are dropped before the migration statements run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        HashMap hashMap = new HashMap(4);
        // The Column arguments are name, type, not-null flag and primary key position, followed by
        // the default value and origin. Only id has position 1, which makes it the sole primary
        // key column.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, 1));
        hashMap.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        HashSet foreignKeys = androidx.privacysandbox.ads.adservices.adselection.a_2.n(hashMap, "timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1), 0);
        HashSet hashSet = new HashSet(0);
        TableInfo tableInfo = new TableInfo("issue_tracker_logs", hashMap, foreignKeys, hashSet);
        TableInfo read = TableInfo.read(db, "issue_tracker_logs");
        // Any difference between the expected description and the one read from the file fails
        // validation, and the returned message shows both descriptions.
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        return new RoomOpenHelper.ValidationResult(false, androidx.privacysandbox.ads.adservices.adselection.a_2.j("issue_tracker_logs(com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerLog).\n Expected:\n", tableInfo, "\n Found:\n", read));
    }
}
