/*
 * Room open-helper delegate for a two-table location database at schema version 2. It supplies the
 * DDL for recently_locations and location_blacklist, drops them for a destructive migration, and
 * checks on validation that both tables on disk match the expected columns and indices. Each
 * lifecycle hook also relays the event to the callbacks registered on the held database object.
 * onOpen stores the open handle into that object and starts its invalidation tracker before those
 * callbacks run.
 */
package app.location.schema;

import androidx.privacysandbox.ads.adservices.adselection.a_2;
import androidx.room.RoomDatabase.Callback;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class LocationPostProcessSchemaDelegate extends Delegate {

  /**
   * Shared with the generated database: mCallbacks is read by the create, open and drop hooks, and
   * onOpen writes mDatabase.
   */
  public final LocationPostProcessDatabase_Impl database;

  @Override
  public final void createAllTables(SupportSQLiteDatabase db) {
    // The statements passed here create recently_locations with an autoincrement id, then
    // location_blacklist, then its latitude and longitude indices; all use IF NOT EXISTS, so
    // repeating them on an existing file changes nothing.
    a_2.s(db, "CREATE TABLE IF NOT EXISTS `recently_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `horizontalAccuracy` REAL NOT NULL, `currentlyStayDuration` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)", "CREATE TABLE IF NOT EXISTS `location_blacklist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `lastLocationLatitude` REAL NOT NULL, `lastLocationLongitude` REAL NOT NULL, `timestamp` INTEGER NOT NULL)", "CREATE INDEX IF NOT EXISTS `index_location_blacklist_latitude` ON `location_blacklist` (`latitude`)", "CREATE INDEX IF NOT EXISTS `index_location_blacklist_longitude` ON `location_blacklist` (`longitude`)");
    // The row at id 42 is written with INSERT OR REPLACE, so the master table keeps one row even
    // if this runs twice.
    a_2.s(db, "CREATE INDEX IF NOT EXISTS `index_location_blacklist_lastLocationLatitude` ON `location_blacklist` (`lastLocationLatitude`)", "CREATE INDEX IF NOT EXISTS `index_location_blacklist_lastLocationLongitude` ON `location_blacklist` (`lastLocationLongitude`)", "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92a4a00ed329c4ca63f5eca9d7b76a61')");
  }

  @Override
  public final void dropAllTables(SupportSQLiteDatabase db) {
    // Only the two entity tables are dropped; room_master_table is left in place.
    db.execSQL("DROP TABLE IF EXISTS `recently_locations`");
    db.execSQL("DROP TABLE IF EXISTS `location_blacklist`");
    // Callbacks hear of the destructive migration only after both drops; a null list is skipped.
    List callbacks = database.mCallbacks;
    if (callbacks != null) {
      for (Callback callback : (List<Callback>) callbacks) {
        callback.onDestructiveMigration(db);
      }
    }
  }

  @Override
  public final void onCreate(SupportSQLiteDatabase db) {
    List callbacks = database.mCallbacks;
    if (callbacks != null) {
      for (Callback callback : (List<Callback>) callbacks) {
        callback.onCreate(db);
      }
    }
  }

  @Override
  public final void onOpen(SupportSQLiteDatabase db) {
    // The handle and invalidation tracker are set before any callback's onOpen, so callbacks see
    // the database already wired to this connection.
    database.mDatabase = db;
    database.internalInitInvalidationTracker(db);
    List callbacks = database.mCallbacks;
    if (callbacks != null) {
      for (Callback callback : (List<Callback>) callbacks) {
        callback.onOpen(db);
      }
    }
  }

  @Override
  public final void onPreMigrate(SupportSQLiteDatabase db) {
    // Any FTS sync triggers are removed before migrations alter tables.
    DBUtil.dropFtsSyncTriggers(db);
  }

  /**
   * Nothing is restored after migration: the schema declares no views or FTS tables.
   */
  @Override
  public final void onPostMigrate(SupportSQLiteDatabase db) {}

  @Override
  public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
    // Column arguments are name, type, notNull, primary key position and default value: id is key
    // position 1, every other column 0, and none has a default.
    HashMap<String,Column> columns = new HashMap(6);
    columns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
    columns.put("latitude", new Column("latitude", "REAL", true, 0, null, 1));
    columns.put("longitude", new Column("longitude", "REAL", true, 0, null, 1));
    columns.put("horizontalAccuracy", new Column("horizontalAccuracy", "REAL", true, 0, null, 1));
    columns.put("currentlyStayDuration", new Column("currentlyStayDuration", "INTEGER", true, 0, null, 1));
    columns.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
    // recently_locations must have no foreign keys and no indices; an index added on disk without
    // adding it here fails validation.
    HashSet<ForeignKey> foreignKeys = new HashSet(0);
    HashSet<Index> indices = new HashSet(0);
    TableInfo expected = new TableInfo("recently_locations", columns, foreignKeys, indices);
    // Reads the live table's columns, keys and indices; equals then fails on any missing or extra
    // column, changed type or nullability, or differing index.
    TableInfo found = TableInfo.read(db, "recently_locations");
    if (!expected.equals(found)) {
      // The first mismatch returns at once, so location_blacklist is not checked; the message
      // names the entity class and prints both descriptions.
      return new ValidationResult(false, "recently_locations(com.drasaren.tomodoko.data.db.location.postprocess.RecentlyLocation).\n Expected:\n" + expected + "\n Found:\n" + found);
    } else {
      HashMap<String,Column> blacklistColumns = new HashMap<>(6);
      blacklistColumns.put("id", new Column("id", "INTEGER", true, 1, null, 1));
      blacklistColumns.put("latitude", new Column("latitude", "REAL", true, 0, null, 1));
      blacklistColumns.put("longitude", new Column("longitude", "REAL", true, 0, null, 1));
      blacklistColumns.put("lastLocationLatitude", new Column("lastLocationLatitude", "REAL", true, 0, null, 1));
      blacklistColumns.put("lastLocationLongitude", new Column("lastLocationLongitude", "REAL", true, 0, null, 1));
      blacklistColumns.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
      HashSet<ForeignKey> blacklistForeignKeys = new HashSet<>(0);
      // Four non-unique ascending single-column indices, named exactly as in the CREATE INDEX
      // statements; renaming one side without the other makes every open fail validation.
      HashSet<Index> blacklistIndices = new HashSet<>(4);
      blacklistIndices.add(new Index("index_location_blacklist_latitude", false, Arrays.asList(new String[]{"latitude"}), Arrays.asList(new String[]{"ASC"})));
      blacklistIndices.add(new Index("index_location_blacklist_longitude", false, Arrays.asList(new String[]{"longitude"}), Arrays.asList(new String[]{"ASC"})));
      blacklistIndices.add(new Index("index_location_blacklist_lastLocationLatitude", false, Arrays.asList(new String[]{"lastLocationLatitude"}), Arrays.asList(new String[]{"ASC"})));
      blacklistIndices.add(new Index("index_location_blacklist_lastLocationLongitude", false, Arrays.asList(new String[]{"lastLocationLongitude"}), Arrays.asList(new String[]{"ASC"})));
      TableInfo blacklistExpected = new TableInfo("location_blacklist", blacklistColumns, blacklistForeignKeys, blacklistIndices);
      TableInfo blacklistFound = TableInfo.read(db, "location_blacklist");
      if (!blacklistExpected.equals(blacklistFound)) {
        return new ValidationResult(false, "location_blacklist(com.drasaren.tomodoko.data.db.location.postprocess.LocationToIgnore).\n Expected:\n" + blacklistExpected + "\n Found:\n" + blacklistFound);
      } else {
        // Both tables matched, so a valid result carries no message.
        return new ValidationResult(true, null);
      }
    }
  }

  public LocationPostProcessSchemaDelegate(LocationPostProcessDatabase_Impl database) {
    // Version 2 is passed to Delegate as this schema's version.
    super(2);
    this.database = database;
  }
}
