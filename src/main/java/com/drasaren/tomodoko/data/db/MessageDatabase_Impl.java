package com.drasaren.tomodoko.data.db;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k2.e_2;
import k2.j_2;
import k2.s_2;

import dao.DirectMessageRoomsDao;
import dao.DirectMessageRoomsDaoImpl;
import dao.DirectStickerMessageRoomsDao;
import dao.DirectStickerMessageRoomsDaoImpl;
import dao.LatestReadTimestampDao;
import dao.LatestReadTimestampDaoImpl;
import dao.MessageDao;
import dao.MessageDaoImpl;
import dao.RemoteKeysDao;
import dao.RemoteKeysDaoImpl;
import dao.StickerMessageDao;
import dao.StickerMessageDaoImpl;

public final class MessageDatabase_Impl extends MessageDatabase {

    /**
     * The fields are volatile so that the unlocked null check in each getter below sees a fully
     * built DAO once another thread has assigned it.
     */
    public volatile MessageDaoImpl messageDao;
    public volatile StickerMessageDaoImpl stickerMessageDao;
    public volatile RemoteKeysDaoImpl remoteKeysDao;
    public volatile DirectMessageRoomsDaoImpl directMessageRoomsDao;
    public volatile DirectStickerMessageRoomsDaoImpl directStickerMessageRoomsDao;
    public volatile LatestReadTimestampDaoImpl latestReadTimestampDao;

    // Deletes the rows of every table, then checkpoints and vacuums the database.
    @Override
    public final void d() {
        // The six deletes sit between c() and n(), while k() sits in the finally block, so k()
        // runs even when a delete throws.
        a();
        final q2.b_2 _db = d.y0();
        try {
            c();
            // No table declares foreign keys, as the empty foreign-key sets in the schema check
            // show, so the order of these deletes does not matter.
            _db.C("DELETE FROM `messages`");
            _db.C("DELETE FROM `sticker_messages`");
            _db.C("DELETE FROM `remote_keys`");
            _db.C("DELETE FROM `direct_message_rooms`");
            _db.C("DELETE FROM `direct_sticker_message_rooms`");
            _db.C("DELETE FROM `latest_read_timestamp`");
            n();
        } finally {
            k();
            _db.B0("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped whenever b0() returns true.
            if (!_db.b0()) {
                _db.C("VACUUM");
            }
        }
    }

    // Tracks changes on all tables of this database.
    @Override
    public final j_2 e() {
        // Both maps are empty because the schema declares no shadow tables and no views.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These names must match the tables created in a() and cleared in d(). A table missing
        // from this list is never tracked.
        return new j_2(this, _shadowTablesMap, _viewTables, "messages","sticker_messages","remote_keys","direct_message_rooms","direct_sticker_message_rooms","latest_read_timestamp");
    }

    // Builds the open helper that creates and validates the schema.
    @Override
    public final q2.c_2 f(e_2 config) {
        final s_2 _openCallback = new s_2(config, new s_2.a_2() {
            // Creates all tables and stores the schema identity hash.
            @Override
            public final void a(r2.a_2 _db) {
                // IF NOT EXISTS lets these statements run against a file that already holds some
                // of the tables without failing.
                _db.C("CREATE TABLE IF NOT EXISTS `messages` (`roomId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `format` TEXT, `contents` TEXT NOT NULL, `from` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                _db.C("CREATE TABLE IF NOT EXISTS `sticker_messages` (`roomId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `format` TEXT, `contents` TEXT NOT NULL, `from` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`msgId`))");
                _db.C("CREATE TABLE IF NOT EXISTS `remote_keys` (`messageId` TEXT NOT NULL, `nextKey` TEXT, PRIMARY KEY(`messageId`))");
                _db.C("CREATE TABLE IF NOT EXISTS `direct_message_rooms` (`uid` INTEGER NOT NULL, `roomId` TEXT NOT NULL, PRIMARY KEY(`uid`))");
                _db.C("CREATE TABLE IF NOT EXISTS `direct_sticker_message_rooms` (`roomId` TEXT NOT NULL, `stickerRoomId` TEXT NOT NULL, `uid` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
                _db.C("CREATE TABLE IF NOT EXISTS `latest_read_timestamp` (`roomId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`roomId`))");
                // id is the INTEGER PRIMARY KEY, and the insert below always uses 42. A rerun
                // therefore replaces the same row and does not add a second one.
                _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash is compared with the one this code expects. Any change to a
                // CREATE TABLE statement above needs a matching change here.
                _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '135996e804d9a2da2ef18783d1c86c7b')");
            }

            // Compares each table on disk with the expected schema.
            @Override
            public final s_2.b_2 b(r2.a_2 _db) {
                // Each capacity equals the table's column count, here 6.
                final HashMap<String, n2.c_2.a_2> _columnsMessages = new HashMap<String, n2.c_2.a_2>(6);
                // The descriptor arguments mirror the CREATE TABLE text. The boolean is true
                // exactly for NOT NULL columns, so `format` gets false. The fourth value is 1 only
                // for the PRIMARY KEY column, so `msgId` gets 1.
                _columnsMessages.put("roomId", new n2.c_2.a_2("roomId", "TEXT", true, 0, null, 1));
                _columnsMessages.put("msgId", new n2.c_2.a_2("msgId", "TEXT", true, 1, null, 1));
                _columnsMessages.put("format", new n2.c_2.a_2("format", "TEXT", false, 0, null, 1));
                _columnsMessages.put("contents", new n2.c_2.a_2("contents", "TEXT", true, 0, null, 1));
                _columnsMessages.put("from", new n2.c_2.a_2("from", "TEXT", true, 0, null, 1));
                _columnsMessages.put("timestamp", new n2.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysMessages = new HashSet(0);
                final HashSet _indicesMessages = new HashSet(0);
                final n2.c_2 _infoMessages = new n2.c_2("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
                // The table is read back from the open file and compared as a whole: columns,
                // foreign keys and indices.
                final n2.c_2 _existingMessages = n2.c_2.a(_db, "messages");
                if (!_infoMessages.equals(_existingMessages)) {
                    // The check stops at the first table that differs, so the message only ever
                    // names one table. It shows both the expected and the found shape to make the
                    // mismatch visible.
                    return new s_2.b_2(false, "messages(com.drasaren.tomodoko.data.chat.MessageReceived).\n"
                            + " Expected:\n" + _infoMessages + "\n"
                            + " Found:\n" + _existingMessages);
                }
                final HashMap<String, n2.c_2.a_2> _columnsStickerMessages = new HashMap<String, n2.c_2.a_2>(6);
                _columnsStickerMessages.put("roomId", new n2.c_2.a_2("roomId", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("msgId", new n2.c_2.a_2("msgId", "TEXT", true, 1, null, 1));
                _columnsStickerMessages.put("format", new n2.c_2.a_2("format", "TEXT", false, 0, null, 1));
                _columnsStickerMessages.put("contents", new n2.c_2.a_2("contents", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("from", new n2.c_2.a_2("from", "TEXT", true, 0, null, 1));
                _columnsStickerMessages.put("timestamp", new n2.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysStickerMessages = new HashSet(0);
                final HashSet _indicesStickerMessages = new HashSet(0);
                final n2.c_2 _infoStickerMessages = new n2.c_2("sticker_messages", _columnsStickerMessages, _foreignKeysStickerMessages, _indicesStickerMessages);
                final n2.c_2 _existingStickerMessages = n2.c_2.a(_db, "sticker_messages");
                if (!_infoStickerMessages.equals(_existingStickerMessages)) {
                    return new s_2.b_2(false, "sticker_messages(com.drasaren.tomodoko.data.chat.StickerMessageReceived).\n"
                            + " Expected:\n" + _infoStickerMessages + "\n"
                            + " Found:\n" + _existingStickerMessages);
                }
                final HashMap<String, n2.c_2.a_2> _columnsRemoteKeys = new HashMap<String, n2.c_2.a_2>(2);
                _columnsRemoteKeys.put("messageId", new n2.c_2.a_2("messageId", "TEXT", true, 1, null, 1));
                _columnsRemoteKeys.put("nextKey", new n2.c_2.a_2("nextKey", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysRemoteKeys = new HashSet(0);
                final HashSet _indicesRemoteKeys = new HashSet(0);
                final n2.c_2 _infoRemoteKeys = new n2.c_2("remote_keys", _columnsRemoteKeys, _foreignKeysRemoteKeys, _indicesRemoteKeys);
                final n2.c_2 _existingRemoteKeys = n2.c_2.a(_db, "remote_keys");
                if (!_infoRemoteKeys.equals(_existingRemoteKeys)) {
                    return new s_2.b_2(false, "remote_keys(com.drasaren.tomodoko.data.db.RemoteKeys).\n"
                            + " Expected:\n" + _infoRemoteKeys + "\n"
                            + " Found:\n" + _existingRemoteKeys);
                }
                final HashMap<String, n2.c_2.a_2> _columnsDirectMessageRooms = new HashMap<String, n2.c_2.a_2>(2);
                _columnsDirectMessageRooms.put("uid", new n2.c_2.a_2("uid", "INTEGER", true, 1, null, 1));
                _columnsDirectMessageRooms.put("roomId", new n2.c_2.a_2("roomId", "TEXT", true, 0, null, 1));
                final HashSet _foreignKeysDirectMessageRooms = new HashSet(0);
                final HashSet _indicesDirectMessageRooms = new HashSet(0);
                final n2.c_2 _infoDirectMessageRooms = new n2.c_2("direct_message_rooms", _columnsDirectMessageRooms, _foreignKeysDirectMessageRooms, _indicesDirectMessageRooms);
                final n2.c_2 _existingDirectMessageRooms = n2.c_2.a(_db, "direct_message_rooms");
                if (!_infoDirectMessageRooms.equals(_existingDirectMessageRooms)) {
                    return new s_2.b_2(false, "direct_message_rooms(com.drasaren.tomodoko.data.db.DirectMessageRooms).\n"
                            + " Expected:\n" + _infoDirectMessageRooms + "\n"
                            + " Found:\n" + _existingDirectMessageRooms);
                }
                // `roomId`, not `uid`, is the key here, matching PRIMARY KEY(`roomId`) in a().
                final HashMap<String, n2.c_2.a_2> _columnsDirectStickerMessageRooms = new HashMap<String, n2.c_2.a_2>(3);
                _columnsDirectStickerMessageRooms.put("roomId", new n2.c_2.a_2("roomId", "TEXT", true, 1, null, 1));
                _columnsDirectStickerMessageRooms.put("stickerRoomId", new n2.c_2.a_2("stickerRoomId", "TEXT", true, 0, null, 1));
                _columnsDirectStickerMessageRooms.put("uid", new n2.c_2.a_2("uid", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysDirectStickerMessageRooms = new HashSet(0);
                final HashSet _indicesDirectStickerMessageRooms = new HashSet(0);
                final n2.c_2 _infoDirectStickerMessageRooms = new n2.c_2("direct_sticker_message_rooms", _columnsDirectStickerMessageRooms, _foreignKeysDirectStickerMessageRooms, _indicesDirectStickerMessageRooms);
                final n2.c_2 _existingDirectStickerMessageRooms = n2.c_2.a(_db, "direct_sticker_message_rooms");
                if (!_infoDirectStickerMessageRooms.equals(_existingDirectStickerMessageRooms)) {
                    return new s_2.b_2(false, "direct_sticker_message_rooms(com.drasaren.tomodoko.data.db.DirectStickerMessageRooms).\n"
                            + " Expected:\n" + _infoDirectStickerMessageRooms + "\n"
                            + " Found:\n" + _existingDirectStickerMessageRooms);
                }
                final HashMap<String, n2.c_2.a_2> _columnsLatestReadTimestamp = new HashMap<String, n2.c_2.a_2>(2);
                _columnsLatestReadTimestamp.put("roomId", new n2.c_2.a_2("roomId", "TEXT", true, 1, null, 1));
                _columnsLatestReadTimestamp.put("timestamp", new n2.c_2.a_2("timestamp", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysLatestReadTimestamp = new HashSet(0);
                final HashSet _indicesLatestReadTimestamp = new HashSet(0);
                final n2.c_2 _infoLatestReadTimestamp = new n2.c_2("latest_read_timestamp", _columnsLatestReadTimestamp, _foreignKeysLatestReadTimestamp, _indicesLatestReadTimestamp);
                final n2.c_2 _existingLatestReadTimestamp = n2.c_2.a(_db, "latest_read_timestamp");
                if (!_infoLatestReadTimestamp.equals(_existingLatestReadTimestamp)) {
                    return new s_2.b_2(false, "latest_read_timestamp(com.drasaren.tomodoko.data.db.LatestReadTimestamp).\n"
                            + " Expected:\n" + _infoLatestReadTimestamp + "\n"
                            + " Found:\n" + _existingLatestReadTimestamp);
                }
                // This is reached only when all six tables match.
                return new s_2.b_2(true, null);
            }
        });
        final Context context = config.b;
        final String name = config.c;
        // The context is checked only after the callback is built. A null context stops here
        // before any file is opened. The name is not checked.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new r2.b_2(context, name, _openCallback, false);
    }

    // No auto migrations.
    @Override
    public final List g() {
        // An empty list means no automatic migrations are declared.
        return Arrays.asList(new l2.b_2[0]);
    }

    // No auto migration specs are required.
    @Override
    public final Set<Class<? extends l2.a_2>> h() {
        final HashSet<Class<? extends l2.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends l2.a_2>>();
        return _autoMigrationSpecsSet;
    }

    // Type converters required by each DAO (none).
    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        // Every DAO maps to an empty list. A DAO that gains type converters must list them here.
        final HashMap<Class<?>, List<Class<?>>> _dependenciesMap = new HashMap<Class<?>, List<Class<?>>>();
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
     * still null, and the second check inside it ensures at most one LatestReadTimestampDaoImpl is
     * ever created.
     */
    @Override
    public final LatestReadTimestampDao getLatestReadTimestampDao() {
        if (latestReadTimestampDao != null) {
            return latestReadTimestampDao;
        } else {
            synchronized(this) {
                if(latestReadTimestampDao == null) {
                    latestReadTimestampDao = new LatestReadTimestampDaoImpl(this);
                }
                return latestReadTimestampDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one RemoteKeysDaoImpl is created.
     */
    @Override
    public final RemoteKeysDao getRemoteKeysDao() {
        if (remoteKeysDao != null) {
            return remoteKeysDao;
        } else {
            synchronized(this) {
                if(remoteKeysDao == null) {
                    remoteKeysDao = new RemoteKeysDaoImpl(this);
                }
                return remoteKeysDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one DirectMessageRoomsDaoImpl is created.
     */
    @Override
    public final DirectMessageRoomsDao getDirectMessageRoomsDao() {
        if (directMessageRoomsDao != null) {
            return directMessageRoomsDao;
        } else {
            synchronized(this) {
                if(directMessageRoomsDao == null) {
                    directMessageRoomsDao = new DirectMessageRoomsDaoImpl(this);
                }
                return directMessageRoomsDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one MessageDaoImpl is created.
     */
    @Override
    public final MessageDao getMessageDao() {
        if (messageDao != null) {
            return messageDao;
        } else {
            synchronized(this) {
                if(messageDao == null) {
                    messageDao = new MessageDaoImpl(this);
                }
                return messageDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one StickerMessageDaoImpl is created.
     */
    @Override
    public final StickerMessageDao getStickerMessageDao() {
        if (stickerMessageDao != null) {
            return stickerMessageDao;
        } else {
            synchronized(this) {
                if(stickerMessageDao == null) {
                    stickerMessageDao = new StickerMessageDaoImpl(this);
                }
                return stickerMessageDao;
            }
        }
    }

    /**
     * Same double-checked pattern as above, so at most one DirectStickerMessageRoomsDaoImpl is
     * created.
     */
    @Override
    public final DirectStickerMessageRoomsDao getDirectStickerMessageRoomsDao() {
        if (directStickerMessageRoomsDao != null) {
            return directStickerMessageRoomsDao;
        } else {
            synchronized(this) {
                if(directStickerMessageRoomsDao == null) {
                    directStickerMessageRoomsDao = new DirectStickerMessageRoomsDaoImpl(this);
                }
                return directStickerMessageRoomsDao;
            }
        }
    }
}
