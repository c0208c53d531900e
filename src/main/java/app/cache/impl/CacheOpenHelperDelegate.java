/*
 * Tells Room's open helper how to build, drop and check the cache database's schema, and passes
 * lifecycle events on to the database's registered callbacks. It creates seven cache tables plus
 * Room's bookkeeping table. RoomOpenHelper decides when each method runs: createAllTables and
 * onCreate for a new file, onPreMigrate and onPostMigrate around migrations, onValidateSchema to
 * accept or reject the file, and onOpen once the file is ready. The DDL strings in createAllTables
 * and the TableInfo objects in onValidateSchema describe the same tables. A change to one must be
 * copied into the other, or validation fails on the next open.
 */
package app.cache.impl;

import androidx.room.RoomDatabase.Callback;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasaren.tomodoko.data.db.cache.CacheDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one reference, to the database object; its callbacks list and onOpened hook are what the
 * lifecycle methods use, and everything else here is fixed schema text.
 */
public final class CacheOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final CacheDatabase_Impl cacheDb;

    public CacheOpenHelperDelegate(CacheDatabase_Impl cacheDatabase) {
        // Hands schema version 10 to Room's open helper, which compares it with the version stored
        // in the file to choose between creating, migrating or opening as is.
        super(10);
        this.cacheDb = cacheDatabase;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Every status column except id, latitude, longitude, is_coarse_location, timestamp and
        // data_update_ts may hold NULL; these NOT NULL flags must match the notNull arguments
        // given for status in onValidateSchema.
        java.lang.String str = "CREATE TABLE IF NOT EXISTS `status` (`id` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `speed` REAL, `bearing` REAL, `name` TEXT, `handle` TEXT, `picture_url` TEXT, `displaying_membership_id` INTEGER, `battery_pct` INTEGER, `is_charging` INTEGER, `stay_start_at` INTEGER, `status_icon_type` TEXT, `status_icon_until` INTEGER, `status_icon_customized_content` TEXT, `status_icon_place_name` TEXT, `is_coarse_location` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `data_update_ts` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        supportSQLiteDatabase.execSQL(str);
        // location_history is keyed by its geoHash text, so the table can never hold two rows with
        // the same geoHash.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `location_history` (`geoHash` TEXT NOT NULL, `resolution` INTEGER NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL, PRIMARY KEY(`geoHash`))");
        // The three single-column indexes must keep these exact names, because onValidateSchema
        // compares location_history's indexes by name, column and order.
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_resolution` ON `location_history` (`resolution`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_centerLat` ON `location_history` (`centerLat`)");
        supportSQLiteDatabase.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_centerLng` ON `location_history` (`centerLng`)");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `visited_country_shape` (`code` TEXT NOT NULL, `shape` TEXT, PRIMARY KEY(`code`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sticker_statistic` (`hash` INTEGER NOT NULL, `count` INTEGER NOT NULL, `latestTimestamp` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `photo_urls` (`attachmentId` TEXT NOT NULL, `url` TEXT, `photoUpdateTime` TEXT, PRIMARY KEY(`attachmentId`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `acps` (`event` TEXT NOT NULL, `count` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`event`))");
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `social_feed_friends` (`fiendUid` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, PRIMARY KEY(`fiendUid`))");
        // IF NOT EXISTS on every statement lets this run over a file that already holds some
        // tables without failing; a table left in an older shape is kept as is and is only caught
        // later by onValidateSchema.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the schema's identity hash in the single row with id 42, and INSERT OR REPLACE
        // overwrites any earlier value; Room checks this stored hash on open, so the literal must
        // change whenever the schema does.
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '08a4ef1ae80bdf601309aa5cfc2147a2')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Drops only the seven cache tables and leaves room_master_table in place; any table added
        // to createAllTables needs a matching DROP here, or a destructive migration leaves it
        // behind with its old shape.
        java.lang.String str = "DROP TABLE IF EXISTS `status`";
        supportSQLiteDatabase.execSQL(str);
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `location_history`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `visited_country_shape`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `sticker_statistic`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `photo_urls`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `acps`");
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `social_feed_friends`");
        // Callbacks run only after every table is gone, so each one sees the emptied file; a null
        // list skips notification.
        List callbacks = this.cacheDb.callbacks();
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Room calls this after createAllTables on a new file; it creates nothing itself and only
        // forwards the event to each registered callback, in list order.
        List callbacks = this.cacheDb.callbacks();
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((Callback) it.next()).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The database object is told about the connection first and the callbacks afterwards, in
        // list order; swapping these would let a callback run before onOpened has seen this
        // connection.
        this.cacheDb.onOpened(supportSQLiteDatabase);
        List callbacks = this.cacheDb.callbacks();
        if (callbacks != null) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                ((Callback) it.next()).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Before any migration step, clears Room's full-text-search content sync triggers through
        // DBUtil so that migration statements do not fire them.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    /**
     * Does nothing; the migrated schema is still checked through onValidateSchema.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Builds the expected status table column by column. Each Column takes a name, a SQL type,
        // a notNull flag and a primary key position (1 for id, the only key column, and 0
        // elsewhere). The values must agree with the CREATE statement, or the comparison below
        // fails.
        HashMap hashMap = new HashMap(19);
        hashMap.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("latitude", new Column("latitude", "REAL", true, 0, null, 1));
        hashMap.put("longitude", new Column("longitude", "REAL", true, 0, null, 1));
        hashMap.put("speed", new Column("speed", "REAL", false, 0, null, 1));
        hashMap.put("bearing", new Column("bearing", "REAL", false, 0, null, 1));
        hashMap.put("name", new Column("name", "TEXT", false, 0, null, 1));
        hashMap.put("handle", new Column("handle", "TEXT", false, 0, null, 1));
        hashMap.put("picture_url", new Column("picture_url", "TEXT", false, 0, null, 1));
        hashMap.put("displaying_membership_id", new Column("displaying_membership_id", "INTEGER", false, 0, null, 1));
        hashMap.put("battery_pct", new Column("battery_pct", "INTEGER", false, 0, null, 1));
        hashMap.put("is_charging", new Column("is_charging", "INTEGER", false, 0, null, 1));
        hashMap.put("stay_start_at", new Column("stay_start_at", "INTEGER", false, 0, null, 1));
        hashMap.put("status_icon_type", new Column("status_icon_type", "TEXT", false, 0, null, 1));
        hashMap.put("status_icon_until", new Column("status_icon_until", "INTEGER", false, 0, null, 1));
        hashMap.put("status_icon_customized_content", new Column("status_icon_customized_content", "TEXT", false, 0, null, 1));
        hashMap.put("status_icon_place_name", new Column("status_icon_place_name", "TEXT", false, 0, null, 1));
        hashMap.put("is_coarse_location", new Column("is_coarse_location", "INTEGER", true, 0, null, 1));
        hashMap.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        Column column = new Column("data_update_ts", "INTEGER", true, 0, null, 1);
        hashMap.put("data_update_ts", column);
        // No foreign keys and no indexes are expected on status, so both sets are empty; adding an
        // index to the table without listing it here would make the equality check fail.
        HashSet hashSet = new HashSet(0);
        TableInfo tableInfo = new TableInfo("status", hashMap, hashSet, new HashSet(0));
        // Reads the live table's columns, foreign keys and indexes from the open file, so the
        // check reflects what is really on disk.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "status");
        // The method stops at the first table that does not match, so later tables go unchecked.
        // For example, a file whose status table lacks data_update_ts fails here before
        // location_history is read, and the message prints the expected table and then the one
        // found.
        if (!tableInfo.equals(read)) {
            return new ValidationResult(false, "status(com.drasaren.tomodoko.data.db.cache.StatusCache).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
        }
        // location_history expects four NOT NULL columns, with geoHash as the key at position 1.
        HashMap hashMap2 = new HashMap(4);
        hashMap2.put("geoHash", new Column("geoHash", "TEXT", true, 1, null, 1));
        hashMap2.put("resolution", new Column("resolution", "INTEGER", true, 0, null, 1));
        hashMap2.put("centerLat", new Column("centerLat", "REAL", true, 0, null, 1));
        Column column3 = new Column("centerLng", "REAL", true, 0, null, 1);
        hashMap2.put("centerLng", column3);
        HashSet hashSet2 = new HashSet(0);
        // Each Index gives a name, a unique flag of false, its column list and ASC order, matching
        // the three CREATE INDEX statements; a different name, column or order breaks equality.
        HashSet hashSet5 = new HashSet(3);
        Index index = new Index("index_location_history_resolution", false, Arrays.asList(new java.lang.String[]{"resolution"}), Arrays.asList(new java.lang.String[]{"ASC"}));
        hashSet5.add(index);
        Index index2 = new Index("index_location_history_centerLat", false, Arrays.asList(new java.lang.String[]{"centerLat"}), Arrays.asList(new java.lang.String[]{"ASC"}));
        hashSet5.add(index2);
        Index index3 = new Index("index_location_history_centerLng", false, Arrays.asList(new java.lang.String[]{"centerLng"}), Arrays.asList(new java.lang.String[]{"ASC"}));
        hashSet5.add(index3);
        TableInfo tableInfo2 = new TableInfo("location_history", hashMap2, hashSet2, hashSet5);
        TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "location_history");
        if (!tableInfo2.equals(read2)) {
            return new ValidationResult(false, "location_history(com.drasaren.tomodoko.data.db.cache.LocationHistoryCache).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
        }
        // In visited_country_shape, code is the text key and shape may be NULL, as in its CREATE
        // statement.
        HashMap hashMap3 = new HashMap(2);
        hashMap3.put("code", new Column("code", "TEXT", true, 1, null, 1));
        Column column6 = new Column("shape", "TEXT", false, 0, null, 1);
        hashMap3.put("shape", column6);
        HashSet hashSet3 = new HashSet(0);
        TableInfo tableInfo3 = new TableInfo("visited_country_shape", hashMap3, hashSet3, new HashSet(0));
        TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "visited_country_shape");
        if (!tableInfo3.equals(read3)) {
            return new ValidationResult(false, "visited_country_shape(com.drasaren.tomodoko.data.db.cache.VisitedCountryCache).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
        }
        // sticker_statistic needs all three integer columns, with hash as its key.
        HashMap hashMap4 = new HashMap(3);
        hashMap4.put("hash", new Column("hash", "INTEGER", true, 1, null, 1));
        hashMap4.put("count", new Column("count", "INTEGER", true, 0, null, 1));
        Column column9 = new Column("latestTimestamp", "INTEGER", true, 0, null, 1);
        hashMap4.put("latestTimestamp", column9);
        HashSet hashSet4 = new HashSet(0);
        TableInfo tableInfo4 = new TableInfo("sticker_statistic", hashMap4, hashSet4, new HashSet(0));
        TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "sticker_statistic");
        if (!tableInfo4.equals(read4)) {
            return new ValidationResult(false, "sticker_statistic(com.drasaren.tomodoko.data.db.cache.sticker.StickerStatistic).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
        }
        // photo_urls allows NULL in url and photoUpdateTime; only attachmentId is required.
        HashMap hashMap5 = new HashMap(3);
        hashMap5.put("attachmentId", new Column("attachmentId", "TEXT", true, 1, null, 1));
        hashMap5.put("url", new Column("url", "TEXT", false, 0, null, 1));
        Column column13 = new Column("photoUpdateTime", "TEXT", false, 0, null, 1);
        hashMap5.put("photoUpdateTime", column13);
        HashSet hashSet8 = new HashSet(0);
        TableInfo tableInfo5 = new TableInfo("photo_urls", hashMap5, hashSet8, new HashSet(0));
        TableInfo read5 = TableInfo.read(supportSQLiteDatabase, "photo_urls");
        if (!tableInfo5.equals(read5)) {
            return new ValidationResult(false, "photo_urls(com.drasaren.tomodoko.data.db.cache.PhotoUrl).\n Expected:\n" + tableInfo5 + "\n Found:\n" + read5);
        }
        // acps requires all four columns, including type, matching their NOT NULL definitions.
        HashMap hashMap6 = new HashMap(4);
        hashMap6.put("event", new Column("event", "TEXT", true, 1, null, 1));
        hashMap6.put("count", new Column("count", "INTEGER", true, 0, null, 1));
        hashMap6.put("lastUpdateTimestamp", new Column("lastUpdateTimestamp", "INTEGER", true, 0, null, 1));
        Column column14 = new Column("type", "TEXT", true, 0, null, 1);
        hashMap6.put("type", column14);
        HashSet hashSet6 = new HashSet(0);
        TableInfo tableInfo6 = new TableInfo("acps", hashMap6, hashSet6, new HashSet(0));
        TableInfo read6 = TableInfo.read(supportSQLiteDatabase, "acps");
        if (!tableInfo6.equals(read6)) {
            return new ValidationResult(false, "acps(com.drasaren.tomodoko.data.db.cache.acps.ACPSCache).\n Expected:\n" + tableInfo6 + "\n Found:\n" + read6);
        }
        HashMap hashMap7 = new HashMap(2);
        hashMap7.put("fiendUid", new Column("fiendUid", "INTEGER", true, 1, null, 1));
        Column column16 = new Column("isDefault", "INTEGER", true, 0, null, 1);
        hashMap7.put("isDefault", column16);
        HashSet hashSet7 = new HashSet(0);
        TableInfo tableInfo7 = new TableInfo("social_feed_friends", hashMap7, hashSet7, new HashSet(0));
        TableInfo read7 = TableInfo.read(supportSQLiteDatabase, "social_feed_friends");
        // For this last table the test is reversed: a match means all seven tables passed, so the
        // method returns its only success result, with no message.
        if (tableInfo7.equals(read7)) {
            return new ValidationResult(true, null);
        }
        // Reached only when social_feed_friends differs, since every earlier table has already
        // matched.
        return new ValidationResult(false, "social_feed_friends(com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache).\n Expected:\n" + tableInfo7 + "\n Found:\n" + read7);
    }
}
