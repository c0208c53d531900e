/*
 * Binds six SQLite tables to Room: messages, sticker messages, remote keys, direct message rooms,
 * direct sticker message rooms and latest read timestamps. createOpenHelper wraps a RoomOpenHelper
 * delegate in the configured SupportSQLiteOpenHelper factory. On first creation the delegate
 * builds the tables and records the identity hash, it drops them on a destructive migration, and
 * on each open it stores the handle and starts invalidation tracking. Opening reports a failure
 * when any table on disk differs from the expected schema. Six accessors each lazily create one
 * DAO instance for this database and cache it in a volatile field shared across threads.
 */
package com.drasaren.tomodoko.data.db.message;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class MessageDatabase_Impl extends MessageDatabase {

    /**
     * Each DAO field is volatile so that a thread reading it outside the lock in the accessors
     * below sees a fully constructed instance; a field stays null until its accessor is first
     * called.
     */
    public volatile MessageDao_Impl messageDao;
    public volatile StickerMessageDao_Impl stickerMessageDao;
    public volatile RemoteKeysDao_Impl remoteKeysDao;
    public volatile DirectMessageRoomsDao_Impl directMessageRoomsDao;
    public volatile DirectStickerMessageRoomsDao_Impl directStickerMessageRoomsDao;
    public volatile LatestReadTimestampDao_Impl latestReadTimestampDao;

    // Deletes the rows of every table, then checkpoints and vacuums the database.
    @Override
    public final void clearAllTables() {
        // The six deletes sit inside the transaction, and endTransaction sits in the finally
        // block, so it runs even when a delete throws.
        super.assertNotMainThread();
        // The writable handle is fetched outside the try block, so a failure while opening it
        // skips both the transaction and the finally block.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The schema declares no foreign keys, so the delete order has no constraint to
            // respect; a table added to the schema needs its own DELETE here or its rows survive
            // the clear.
            _db.execSQL("DELETE FROM `messages`");
            _db.execSQL("DELETE FROM `sticker_messages`");
            _db.execSQL("DELETE FROM `remote_keys`");
            _db.execSQL("DELETE FROM `direct_message_rooms`");
            _db.execSQL("DELETE FROM `direct_sticker_message_rooms`");
            _db.execSQL("DELETE FROM `latest_read_timestamp`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies write-ahead-log content back into the main file so the
            // deleted rows leave the log; the cursor is closed at once because only the side
            // effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction, so it runs only when
            // endTransaction has closed the outermost one; if this call was nested in a caller's
            // transaction, space is not reclaimed here.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Tracks changes on all tables of this database.
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no shadow tables and no views, so every
        // observed name is a plain table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the tables created below; a table left out would not notify
        // observers when its rows change, including the deletes in clearAllTables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","sticker_messages","remote_keys","direct_message_rooms","direct_sticker_message_rooms","latest_read_timestamp");
    }

    // Builds the open helper that creates and validates the schema.
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 3 passed to Delegate is the schema version that RoomOpenHelper compares with the
        // version stored in the database file.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            // Creates all tables and stores the schema identity hash.
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS leaves an existing table and its rows untouched; `from` needs
                // backticks because FROM is an SQL keyword. Each column list must agree with
                // onValidateSchema below, or the next open fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`roomId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `format` TEXT, `contents` TEXT NOT NULL, `from` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `ownReactions` TEXT, PRIMARY KEY(`msgId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sticker_messages` (`roomId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `format` TEXT, `contents` TEXT NOT NULL, `from` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`messageId` TEXT NOT NULL, `nextKey` TEXT, PRIMARY KEY(`messageId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `direct_message_rooms` (`uid` INTEGER NOT NULL, `roomId` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `direct_sticker_message_rooms` (`roomId` TEXT NOT NULL, `stickerRoomId` TEXT NOT NULL, `uid` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `latest_read_timestamp` (`roomId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
                // room_master_table holds the identity hash that RoomOpenHelper checks on later
                // opens; INSERT OR REPLACE on the fixed id keeps it at one row even if
                // createAllTables runs again, and the hash must equal the one passed to
                // RoomOpenHelper below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '135996e804d9a2da2ef18783d1c86c7b')");
            }

            // Drops the six tables and then notifies each registered callback of the destructive
            // migration; the null check covers a database built without a callbacks list.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `messages`");
                _db.execSQL("DROP TABLE IF EXISTS `sticker_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_keys`");
                _db.execSQL("DROP TABLE IF EXISTS `direct_message_rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `direct_sticker_message_rooms`");
                _db.execSQL("DROP TABLE IF EXISTS `latest_read_timestamp`");
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // RoomOpenHelper calls this only when the file is first created, after
            // createAllTables, so a callback can already write rows into the new tables.
            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            // The open handle is kept and the invalidation tracker started before the callbacks.
            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Storing the handle here makes RoomDatabase treat the database as open.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Compares each table on disk with the expected schema.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each capacity equals the table's column count, here 7.
                final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(7);
                // The third argument is the NOT NULL flag, false only for format and ownReactions.
                // The fourth is the column's position in the primary key: msgId gets 1 as the only
                // key column and the rest get 0, matching PRIMARY KEY(`msgId`).
                _columnsMessages.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
                _columnsMessages.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1, null, 1));
                _columnsMessages.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
                _columnsMessages.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, 1));
                _columnsMessages.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, 1));
                _columnsMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                _columnsMessages.put("ownReactions", new TableInfo.Column("ownReactions", "TEXT", false, 0, null, 1));
                // Empty sets declare no foreign keys and no indices for this table, so any key or
                // index added to the schema must be listed here as well.
                final HashSet _foreignKeysMessages = new HashSet(0);
                final HashSet _indicesMessages = new HashSet(0);
                final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                final TableInfo _existingMessages = TableInfo.read(_db, "messages");
                // The check stops at the first table that differs and returns a message with both
                // the expected and found descriptions, so later tables are not examined.
                if (!_infoMessages.equals(_existingMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "messages(com.drasaren.tomodoko.data.chat.MessageReceived).\n"
                            + " Expected:\n" + _infoMessages + "\n"
                            + " Found:\n" + _existingMessages);
                }
                // sticker_messages has the same columns as messages minus ownReactions, which
                // makes 6, with msgId again the only key column.
                final HashMap<String, TableInfo.Column> _columnsStickerMessages = new HashMap<String, TableInfo.Column>(6);
                _columnsStickerMessages.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("msgId", new TableInfo.Column("msgId", "TEXT", true, 1, null, 1));
                _columnsStickerMessages.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, 1));
                _columnsStickerMessages.put("contents", new TableInfo.Column("contents", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("from", new TableInfo.Column("from", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysStickerMessages = new HashSet(0);
                final HashSet _indicesStickerMessages = new HashSet(0);
                final TableInfo _infoStickerMessages = new TableInfo("sticker_messages", _columnsStickerMessages, _foreignKeysStickerMessages, _indicesStickerMessages);
                final TableInfo _existingStickerMessages = TableInfo.read(_db, "sticker_messages");
                if (!_infoStickerMessages.equals(_existingStickerMessages)) {
                    return new RoomOpenHelper.ValidationResult(false, "sticker_messages(com.drasaren.tomodoko.data.chat.StickerMessageReceived).\n"
                            + " Expected:\n" + _infoStickerMessages + "\n"
                            + " Found:\n" + _existingStickerMessages);
                }
                // remote_keys: messageId is the key and nextKey is the only column that may be
                // null.
                final HashMap<String, TableInfo.Column> _columnsRemoteKeys = new HashMap<String, TableInfo.Column>(2);
                _columnsRemoteKeys.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                _columnsRemoteKeys.put("nextKey", new TableInfo.Column("nextKey", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysRemoteKeys = new HashSet(0);
                final HashSet _indicesRemoteKeys = new HashSet(0);
                final TableInfo _infoRemoteKeys = new TableInfo("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
                final TableInfo _existingRemoteKeys = TableInfo.read(_db, "remote_keys");
                if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_keys(com.drasaren.tomodoko.data.db.message.RemoteKeys).\n"
                            + " Expected:\n" + _infoRemoteKeys + "\n"
                            + " Found:\n" + _existingRemoteKeys);
                }
                // direct_message_rooms is keyed by the integer uid, with a non-null roomId.
                final HashMap<String, TableInfo.Column> _columnsDirectMessageRooms = new HashMap<String, TableInfo.Column>(2);
                _columnsDirectMessageRooms.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsDirectMessageRooms.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysDirectMessageRooms = new HashSet(0);
                final HashSet _indicesDirectMessageRooms = new HashSet(0);
                final TableInfo _infoDirectMessageRooms = new TableInfo("direct_message_rooms", _columnsDirectMessageRooms, _foreignKeysDirectMessageRooms, _indicesDirectMessageRooms);
                final TableInfo _existingDirectMessageRooms = TableInfo.read(_db, "direct_message_rooms");
                if (!_infoDirectMessageRooms.equals(_existingDirectMessageRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "direct_message_rooms(com.drasaren.tomodoko.data.db.message.DirectMessageRooms).\n"
                            + " Expected:\n" + _infoDirectMessageRooms + "\n"
                            + " Found:\n" + _existingDirectMessageRooms);
                }
                // Here roomId is the key, and uid is a non-null integer outside the key, the
                // reverse of direct_message_rooms.
                final HashMap<String, TableInfo.Column> _columnsDirectStickerMessageRooms = new HashMap<String, TableInfo.Column>(3);
                _columnsDirectStickerMessageRooms.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
                _columnsDirectStickerMessageRooms.put("stickerRoomId", new TableInfo.Column("stickerRoomId", "TEXT", true, 0, null, 1));
                _columnsDirectStickerMessageRooms.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysDirectStickerMessageRooms = new HashSet(0);
                final HashSet _indicesDirectStickerMessageRooms = new HashSet(0);
                final TableInfo _infoDirectStickerMessageRooms = new TableInfo("direct_sticker_message_rooms", _columnsDirectStickerMessageRooms, _foreignKeysDirectStickerMessageRooms, _indicesDirectStickerMessageRooms);
                final TableInfo _existingDirectStickerMessageRooms = TableInfo.read(_db, "direct_sticker_message_rooms");
                if (!_infoDirectStickerMessageRooms.equals(_existingDirectStickerMessageRooms)) {
                    return new RoomOpenHelper.ValidationResult(false, "direct_sticker_message_rooms(com.drasaren.tomodoko.data.db.message.DirectStickerMessageRooms).\n"
                            + " Expected:\n" + _infoDirectStickerMessageRooms + "\n"
                            + " Found:\n" + _existingDirectStickerMessageRooms);
                }
                // latest_read_timestamp: roomId is the key, so there is one row per room, and the
                // timestamp is a non-null integer.
                final HashMap<String, TableInfo.Column> _columnsLatestReadTimestamp = new HashMap<String, TableInfo.Column>(2);
                _columnsLatestReadTimestamp.put("roomId", new TableInfo.Column("roomId", "TEXT", true, 1, null, 1));
                _columnsLatestReadTimestamp.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysLatestReadTimestamp = new HashSet(0);
                final HashSet _indicesLatestReadTimestamp = new HashSet(0);
                final TableInfo _infoLatestReadTimestamp = new TableInfo("latest_read_timestamp", _columnsLatestReadTimestamp, _foreignKeysLatestReadTimestamp, _indicesLatestReadTimestamp);
                final TableInfo _existingLatestReadTimestamp = TableInfo.read(_db, "latest_read_timestamp");
                if (!_infoLatestReadTimestamp.equals(_existingLatestReadTimestamp)) {
                    return new RoomOpenHelper.ValidationResult(false, "latest_read_timestamp(com.drasaren.tomodoko.data.db.message.LatestReadTimestamp).\n"
                            + " Expected:\n" + _infoLatestReadTimestamp + "\n"
                            + " Found:\n" + _existingLatestReadTimestamp);
                }
                // Reached only when all six tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "135996e804d9a2da2ef18783d1c86c7b", "");
        // A null context is rejected here, after the callback object exists but before the factory
        // is asked for a helper.
        final Context context = config.context;
        final String name = config.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory from the configuration picks the concrete helper; the name passes through
        // unchanged, and the callback wired in is the RoomOpenHelper built above.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    // No auto migrations.
    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Arrays.asList over an empty array gives a fixed-size empty list, so a caller cannot add
        // migrations to it.
        return Arrays.asList(new Migration[0]);
    }

    // No auto migration specs are required.
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // A new empty set is built on each call, so no two callers share one instance.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Type converters required by each DAO (none).
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _dependenciesMap = new HashMap<Class<?>, List<Class<?>>>();
        // All six DAO interfaces map to an empty list, meaning none of them declares a type
        // converter dependency.
        _dependenciesMap.put(MessageDao.class, Collections.emptyList());
        _dependenciesMap.put(StickerMessageDao.class, Collections.emptyList());
        _dependenciesMap.put(RemoteKeysDao.class, Collections.emptyList());
        _dependenciesMap.put(DirectMessageRoomsDao.class, Collections.emptyList());
        _dependenciesMap.put(DirectStickerMessageRoomsDao.class, Collections.emptyList());
        _dependenciesMap.put(LatestReadTimestampDao.class, Collections.emptyList());
        return _dependenciesMap;
    }

    /**
     * This uses double-checked locking on this instance. The lock is taken only while the field is
     * still null, and the second check inside it ensures at most one LatestReadTimestampDao_Impl is
     * ever created.
     */
    @Override
    public final LatestReadTimestampDao latestReadTimestampDao() {
        // Once the field is set, the fast path returns without locking; reading the volatile field
        // twice is harmless because nothing here sets it back to null.
        if (latestReadTimestampDao != null) {
            return latestReadTimestampDao;
        } else {
            synchronized(this) {
                if(latestReadTimestampDao == null) {
                    latestReadTimestampDao = new LatestReadTimestampDao_Impl(this);
                }
                // Returning inside the lock serves the thread that lost the race with the instance
                // the winning thread stored.
                return latestReadTimestampDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one RemoteKeysDao_Impl is created.
     */
    @Override
    public final RemoteKeysDao remoteKeysDao() {
        if (remoteKeysDao != null) {
            return remoteKeysDao;
        } else {
            synchronized(this) {
                if(remoteKeysDao == null) {
                    remoteKeysDao = new RemoteKeysDao_Impl(this);
                }
                return remoteKeysDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one DirectMessageRoomsDao_Impl is created.
     */
    @Override
    public final DirectMessageRoomsDao dmRoomsDao() {
        // The accessor is named dmRoomsDao, but the field it fills is directMessageRoomsDao.
        if (directMessageRoomsDao != null) {
            return directMessageRoomsDao;
        } else {
            synchronized(this) {
                if(directMessageRoomsDao == null) {
                    directMessageRoomsDao = new DirectMessageRoomsDao_Impl(this);
                }
                return directMessageRoomsDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one MessageDao_Impl is created.
     */
    @Override
    public final MessageDao messagesDao() {
        // The accessor is named messagesDao, but the field it fills is messageDao; the same
        // mismatch holds for stickerMessagesDao and stickerMessageDao.
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new MessageDao_Impl(this);
                }
                return messageDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one StickerMessageDao_Impl is created.
     */
    @Override
    public final StickerMessageDao stickerMessagesDao() {
        if (stickerMessageDao != null) {
            return stickerMessageDao;
        } else {
            synchronized(this) {
                if(stickerMessageDao == null) {
                    stickerMessageDao = new StickerMessageDao_Impl(this);
                }
                return stickerMessageDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one DirectStickerMessageRoomsDao_Impl is
     * created.
     */
    @Override
    public final DirectStickerMessageRoomsDao directStickerMessageRoomsDao() {
        // The lock is this database instance, the same monitor as the other five accessors, so
        // creating one DAO briefly blocks threads first creating another.
        if (directStickerMessageRoomsDao != null) {
            return directStickerMessageRoomsDao;
        } else {
            synchronized(this) {
                if(directStickerMessageRoomsDao == null) {
                    directStickerMessageRoomsDao = new DirectStickerMessageRoomsDao_Impl(this);
                }
                return directStickerMessageRoomsDao;
            }
        }
    }
}
