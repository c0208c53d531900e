/*
 * Supplies Room's open helper with the schema hooks for the user status database at version 1,
 * which has three tables. status_to_update holds timestamped location and device readings,
 * visited_country_to_update holds country codes, and new_geohashes holds hash strings. The create
 * and drop hooks handle all three tables together, and the open hooks hand the database to the
 * registered callbacks. onValidateSchema checks each table in turn against the layout that the
 * create statements produce.
 */
package app.userstatus;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasaren.tomodoko.data.db.location.UserStatusDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class UserStatusOpenHelper extends RoomOpenHelper.Delegate {
    public final UserStatusDatabase_Impl database;

    public UserStatusOpenHelper(UserStatusDatabase_Impl userStatusDatabase_Impl) {
        // 1 is the schema version that Room checks against the version stored in the file.
        super(1);
        this.database = userStatusDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // status_to_update is keyed on timestamp, so at most one row exists per timestamp value.
        // The other two tables are keyed on their only column, which makes each country code and
        // each hash string unique.
        androidx.privacysandbox.ads.adservices.adselection.a_2.s(db,
                "CREATE TABLE IF NOT EXISTS `status_to_update` (`timestamp` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `bearing` REAL, `speed` REAL, `horizontalAccuracy` REAL, `batteryPercentage` INTEGER, `isCharging` INTEGER NOT NULL, `motion` TEXT NOT NULL, `age` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `provider` TEXT NOT NULL, `countryCode` TEXT, `address` TEXT, `area` TEXT, `preventStayInterruption` INTEGER, PRIMARY KEY(`timestamp`))",
                "CREATE TABLE IF NOT EXISTS `visited_country_to_update` (`countryCode` TEXT NOT NULL, PRIMARY KEY(`countryCode`))",
                "CREATE TABLE IF NOT EXISTS `new_geohashes` (`hashString` TEXT NOT NULL, PRIMARY KEY(`hashString`))",
                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Written after the tables are created. The replace form keeps a single row under the same
        // id across reruns.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21e0f2a9c714ac6bf5aa2c2f10940ca8')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // All three tables are dropped before any callback hears of the destructive migration.
        db.execSQL("DROP TABLE IF EXISTS `status_to_update`");
        db.execSQL("DROP TABLE IF EXISTS `visited_country_to_update`");
        db.execSQL("DROP TABLE IF EXISTS `new_geohashes`");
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
        // A null list means no callbacks were registered, and nothing runs.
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
        UserStatusDatabase_Impl userStatusDatabase_Impl = this.database;
        // Stores the open handle and initialises the invalidation tracker before any callback's
        // onOpen runs.
        userStatusDatabase_Impl.mDatabase = db;
        userStatusDatabase_Impl.internalInitInvalidationTracker(db);
        List list = userStatusDatabase_Impl.mCallbacks;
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
        HashMap hashMap = new HashMap(16);
        // timestamp is the only column with primary key position 1. The not-null flags follow the
        // CREATE statement: bearing, speed and horizontalAccuracy are nullable REAL, while
        // latitude and longitude are not.
        hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
        hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        hashMap.put("bearing", new TableInfo.Column("bearing", "REAL", false, 0, null, 1));
        hashMap.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, 1));
        hashMap.put("horizontalAccuracy", new TableInfo.Column("horizontalAccuracy", "REAL", false, 0, null, 1));
        hashMap.put("batteryPercentage", new TableInfo.Column("batteryPercentage", "INTEGER", false, 0, null, 1));
        hashMap.put("isCharging", new TableInfo.Column("isCharging", "INTEGER", true, 0, null, 1));
        // motion and provider are required TEXT, while countryCode, address and area may be null.
        hashMap.put("motion", new TableInfo.Column("motion", "TEXT", true, 0, null, 1));
        hashMap.put("age", new TableInfo.Column("age", "INTEGER", true, 0, null, 1));
        hashMap.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", true, 0, null, 1));
        hashMap.put("provider", new TableInfo.Column("provider", "TEXT", true, 0, null, 1));
        hashMap.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, 1));
        hashMap.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        hashMap.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
        HashSet foreignKeys = androidx.privacysandbox.ads.adservices.adselection.a_2.n(hashMap, "preventStayInterruption", new TableInfo.Column("preventStayInterruption", "INTEGER", false, 0, null, 1), 0);
        HashSet hashSet = new HashSet(0);
        TableInfo tableInfo = new TableInfo("status_to_update", hashMap, foreignKeys, hashSet);
        TableInfo read = TableInfo.read(db, "status_to_update");
        // Tables are checked in creation order, and the first mismatch returns at once. A broken
        // status_to_update therefore hides any problem in the two later tables.
        if (!tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(false, androidx.privacysandbox.ads.adservices.adselection.a_2.j("status_to_update(com.drasaren.tomodoko.data.db.location.StatusToUpdate).\n Expected:\n", tableInfo, "\n Found:\n", read));
        }
        HashMap hashMap2 = new HashMap(1);
        // As in its CREATE statement, countryCode here is not null and has primary key position 1.
        HashSet foreignKeys2 = androidx.privacysandbox.ads.adservices.adselection.a_2.n(hashMap2, "countryCode", new TableInfo.Column("countryCode", "TEXT", true, 1, null, 1), 0);
        HashSet hashSet2 = new HashSet(0);
        TableInfo tableInfo2 = new TableInfo("visited_country_to_update", hashMap2, foreignKeys2, hashSet2);
        TableInfo read2 = TableInfo.read(db, "visited_country_to_update");
        if (!tableInfo2.equals(read2)) {
            return new RoomOpenHelper.ValidationResult(false, androidx.privacysandbox.ads.adservices.adselection.a_2.j("visited_country_to_update(com.drasaren.tomodoko.data.db.location.VisitedCountryToUpdate).\n Expected:\n", tableInfo2, "\n Found:\n", read2));
        }
        HashMap hashMap3 = new HashMap(1);
        // hashString must likewise be not null and is the sole primary key column.
        HashSet foreignKeys3 = androidx.privacysandbox.ads.adservices.adselection.a_2.n(hashMap3, "hashString", new TableInfo.Column("hashString", "TEXT", true, 1, null, 1), 0);
        HashSet hashSet3 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("new_geohashes", hashMap3, foreignKeys3, hashSet3);
        TableInfo read3 = TableInfo.read(db, "new_geohashes");
        if (!tableInfo3.equals(read3)) {
            return new RoomOpenHelper.ValidationResult(false, androidx.privacysandbox.ads.adservices.adselection.a_2.j("new_geohashes(com.drasaren.tomodoko.data.db.location.NewGeohashes).\n Expected:\n", tableInfo3, "\n Found:\n", read3));
        }
        // Reached only when all three tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
