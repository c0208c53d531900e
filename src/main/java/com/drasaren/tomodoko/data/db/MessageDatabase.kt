/*
 * Defines the Room database holding six entity tables at schema version 2, with one abstract DAO
 * accessor per area that Room implements. getInstance lazily builds a single process-wide
 * instance. The builder registers a 1-to-2 migration that creates the two sticker tables.
 */
package com.drasaren.tomodoko.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dao.DirectStickerRoomDao
import dao.MessageDao
import dao.PendingMessageDao
import dao.RoomDao
import dao.StickerMessageDao
import dao.UserDao

@Database(
    entities = [MessageEntity::class, StickerMessageEntity::class, PendingMessageEntity::class, UserEntity::class, RoomEntity::class, DirectStickerRoomEntity::class],
    version = 2,
    autoMigrations = [],
    exportSchema = true
)
abstract class MessageDatabase : RoomDatabase() {
    abstract fun messageDao(): MessageDao
    abstract fun stickerMessageDao(): StickerMessageDao
    abstract fun pendingMessageDao(): PendingMessageDao
    abstract fun userDao(): UserDao
    abstract fun roomDao(): RoomDao
    abstract fun directStickerRoomDao(): DirectStickerRoomDao

    companion object {
        // For Singleton instantiation
        @Volatile
        private var instance: MessageDatabase? = null
        /**
         * Room runs this when it opens a version 1 file. IF NOT EXISTS makes a repeated run
         * harmless. The columns must match the version 2 entities, or Room's schema check fails
         * when the database opens.
         */
        private val createTablesCallback = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `sticker_messages` (`roomId` TEXT NOT NULL, `msgId` TEXT NOT NULL, `format` TEXT, `contents` TEXT NOT NULL, `from` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`msgId`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `direct_sticker_message_rooms` (`roomId` TEXT NOT NULL, `stickerRoomId` TEXT NOT NULL, `uid` INTEGER NOT NULL, PRIMARY KEY(`roomId`))")
            }
        }

        /**
         * The first check skips the lock once the database is built. The second check inside
         * synchronized stops two threads from both building it.
         */
        fun getInstance(context: Context): MessageDatabase {
            return instance ?: synchronized(this) {
                instance ?: build(context).also { instance = it }
            }
        }

        /**
         * The application context is used so the singleton holds no Activity.
         */
        private fun build(context: Context) =
            Room.databaseBuilder(
                context.applicationContext,
                MessageDatabase::class.java,
                "ChatMessage.db"
            ).addMigrations(createTablesCallback).build()

    }
}
