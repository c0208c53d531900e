/*
 * Describes the version 1 schema of the mbid table to RoomOpenHelper: how to create and drop it,
 * which hooks run around creation, opening and migration, and how to check that an existing file
 * matches. Each lifecycle hook forwards to the callbacks list obtained through MbIdDatabase_Impl,
 * and onOpen first hands the connection to that database. Validation rebuilds the expected table
 * description column by column and compares it with what SQLite reports.
 */
package com.synelix.mbid.loginsdk.util;

import androidx.annotation.NonNull;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MbIdSchemaDelegate extends RoomOpenHelper.Delegate {
    public final MbIdDatabase_Impl database;


    public MbIdSchemaDelegate(MbIdDatabase_Impl db) {
        // Schema version 1; RoomOpenHelper compares it with the version stored in the file to
        // decide whether migration is needed.
        super(1);
        this.database = db;
    }

    @Override
    public final void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // id autoincrements and every other column is non-null text, matching the columns that
        // onValidateSchema expects.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mbid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `username` TEXT NOT NULL, `email` TEXT NOT NULL, `encryptToken` TEXT NOT NULL, `token` TEXT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row, so creating the tables again rewrites the stored
        // hash instead of adding a duplicate.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30e545a315e5b97802d5c9b1cdf7f418')");
    }

    @Override
    public final void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `mbid`");
        // The list size is read once before the loop; a null list means no callback is notified.
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                // Tells each callback that the stored data was discarded rather than migrated.
                database.callbacks().get(_i).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(@NonNull SupportSQLiteDatabase db) {
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Runs before the user callbacks so they see a database whose connection and invalidation
        // tracking are already set.
        database.onOpened(db);
        if (database.callbacks() != null) {
            for (int _i = 0, _size = database.callbacks().size(); _i < _size; _i++) {
                database.callbacks().get(_i).onOpen(db);
            }
        }
    }

    @Override
    public final void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Clears any FTS sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
    }

    @Override
    @NonNull
    public final RoomOpenHelper.ValidationResult onValidateSchema(
            @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsMbid = new HashMap<String, TableInfo.Column>(6);
        // Arguments are name, type, not-null, primary-key position (1 for id, 0 for columns
        // outside the key), default value and origin.
        _columnsMbid.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbid.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbid.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbid.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbid.put("encryptToken", new TableInfo.Column("encryptToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMbid.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMbid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMbid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMbid = new TableInfo("mbid", _columnsMbid, _foreignKeysMbid, _indicesMbid);
        // TableInfo.read asks SQLite for the columns, foreign keys and indices that the file
        // actually has.
        final TableInfo _existingMbid = TableInfo.read(db, "mbid");
        // Any difference gives an invalid result whose message lists both descriptions; for
        // example, an installed file whose email column allows NULL fails the not-null check.
        if (!_infoMbid.equals(_existingMbid)) {
            return new RoomOpenHelper.ValidationResult(false, "mbid(com.synelix.mbid.loginsdk.data.model.MbId).\n"
                    + " Expected:\n" + _infoMbid + "\n"
                    + " Found:\n" + _existingMbid);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
