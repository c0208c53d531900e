/*
 * Defines the Room open-helper delegate for a two-table schema: it creates and drops the
 * subscriptions and bffauth tables, checks that existing tables match the expected columns, and
 * forwards lifecycle events to the database's registered callbacks. Room's open helper decides
 * which hook runs, so on a fresh database createAllTables and then onCreate run, while a
 * destructive migration runs dropAllTables. Every hook that notifies callbacks reads the list from
 * the shared appDatabase and skips notification when that list is null.
 */
package dbschema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasaren.tomodoko.data.db.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppDatabaseDelegate extends RoomOpenHelper.Delegate {
    public final AppDatabase_Impl appDatabase;

    public AppDatabaseDelegate(AppDatabase_Impl appDatabase_Impl) {
        // Schema version 3 is handed to Room, which compares it with the stored database version
        // to decide whether a migration runs.
        super(3);
        this.appDatabase = appDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`purchaseToken` TEXT NOT NULL, `product` TEXT NOT NULL, `isAutoRenewing` INTEGER NOT NULL, `isAcknowledged` INTEGER NOT NULL, PRIMARY KEY(`purchaseToken`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `bffauth` (`id` INTEGER NOT NULL, `token` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Room's bookkeeping table; the row with id 42 stores the schema identity hash, which Room
        // checks on later opens to catch a schema change made without a version change.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b384c0a8d556a7eb642816d14563574')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `bffauth`");
        // Callbacks hear about the destructive migration only after both tables are dropped.
        List list = this.appDatabase.callbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        List list = this.appDatabase.callbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        AppDatabase_Impl appDatabase_Impl = this.appDatabase;
        // The database object is told it is open before any registered callback's onOpen runs.
        appDatabase_Impl.onOpened(supportSQLiteDatabase);
        List list = appDatabase_Impl.callbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes full-text-search sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(4);
        // Column arguments are name, type, not-null, primary-key position, default value and
        // origin flag; position 1 marks purchaseToken as the single key column, and 0 marks
        // non-key columns.
        hashMap.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", true, 1, null, 1));
        hashMap.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, 1));
        hashMap.put("isAutoRenewing", new TableInfo.Column("isAutoRenewing", "INTEGER", true, 0, null, 1));
        hashMap.put("isAcknowledged", new TableInfo.Column("isAcknowledged", "INTEGER", true, 0, null, 1));
        // Empty sets mean the expected table has no foreign keys and no indices.
        HashSet putColumn = new HashSet(0);
        HashSet hashSet = new HashSet(0);
        TableInfo tableInfo = new TableInfo("subscriptions", hashMap, putColumn, hashSet);
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "subscriptions");
        // Returns on the first mismatch, so bffauth is not checked when subscriptions already
        // differs; the message carries both expected and found table info.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.drasaren.tomodoko.data.db.subscription.SubscriptionStatus).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        HashMap hashMap2 = new HashMap(2);
        hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap2.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        HashSet putColumn2 = new HashSet(0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("bffauth", hashMap2, putColumn2, hashSet2);
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "bffauth");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, "bffauth(com.drasaren.tomodoko.data.db.auth.BffAuth).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
