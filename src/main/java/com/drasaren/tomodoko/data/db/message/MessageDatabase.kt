/*
 * Defines the Room database for chat and sticker messages, paging keys, direct room links and read
 * times, and hands out one shared instance. getInstance builds it at most once, using the
 * application context so no activity is kept alive. The builder registers the 1→2 and 2→3
 * migrations, so an older file is upgraded step by step to version 3 instead of failing to open.
 */
package com.drasaren.tomodoko.data.db.message

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drasaren.tomodoko.data.chat.MessageReceived
import com.drasaren.tomodoko.data.chat.StickerMessageReceived
import com.drasaren.tomodoko.data.chat.converter.MessageContentConverter
import com.drasaren.tomodoko.data.chat.converter.MessagedUserConverter
import com.drasaren.tomodoko.data.chat.converter.OwnReactionTypeConverter
import com.drasaren.tomodoko.data.chat.converter.StickerMessageContentConverter

/**
 * The version must equal the end version of the last migration; exportSchema false writes no
 * schema file.
 */
@Database(
    entities = [
        MessageReceived::class,
        StickerMessageReceived::class,
        RemoteKeys::class,
        DirectMessageRooms::class,
        DirectStickerMessageRooms::class,
        LatestReadTimestamp::class
    ],
    version = 3,
    exportSchema = false
)
/**
 * Converters let Room store entity fields whose types SQLite cannot hold directly.
 */
@TypeConverters(
    MessageContentConverter::class,
    MessagedUserConverter::class,
    StickerMessageContentConverter::class,
    OwnReactionTypeConverter::class
)
abstract class MessageDatabase : RoomDatabase() {
    abstract fun messagesDao(): MessageDao
    abstract fun remoteKeysDao(): RemoteKeysDao
    abstract fun dmRoomsDao(): DirectMessageRoomsDao
    abstract fun stickerMessagesDao(): StickerMessageDao
    abstract fun directStickerMessageRoomsDao(): DirectStickerMessageRoomsDao
    abstract fun latestReadTimestampDao(): LatestReadTimestampDao

    companion object {
        /**
         * Volatile makes an instance assigned inside the lock visible to the unlocked first check
         * on other threads.
         */
        @Volatile
        private var INSTANCE: MessageDatabase? = null

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * building two databases.
         */
        fun getInstance(context: Context): MessageDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The columns and primary key must match what Room expects for
                // StickerMessageReceived, or schema validation fails on open.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `sticker_messages` " +
                            "(`roomId` TEXT NOT NULL, " +
                            "`msgId` TEXT NOT NULL, " +
                            "`format` TEXT, " +
                            "`contents` TEXT NOT NULL, " +
                            "`from` TEXT NOT NULL, " +
                            "`timestamp` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`msgId`))"
                )
                // Mirrors DirectStickerMessageRooms: roomId key, with stickerRoomId and uid not
                // null.
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `direct_sticker_message_rooms` (" +
                            "`roomId` TEXT NOT NULL, " +
                            "`stickerRoomId` TEXT NOT NULL, " +
                            "`uid` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`roomId`))"
                )
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable with no default, so existing messages get null
                // ownReactions.
                database.execSQL("ALTER TABLE messages ADD COLUMN ownReactions TEXT")
            }
        }

        private fun buildDatabase(context: Context): MessageDatabase =
            Room.databaseBuilder(
                context.applicationContext,
                MessageDatabase::class.java,
                "ChatMessage.db"
            ).addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .build()
    }
}
