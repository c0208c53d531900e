/*
 * Defines the Room database behind the local cache tables, exposes one DAO accessor per table, and
 * opens the file through a lazily built process-wide instance. getInstance builds the database
 * once via buildDatabase. buildDatabase registers every step migration from schema 1 up to 10, so
 * an older file is upgraded in place one version at a time rather than rebuilt. Each migration's
 * SQL must produce exactly the table shape its entity class declares, because Room checks the
 * opened schema against the entities.
 */
package com.drasaren.tomodoko.data.db.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drasaren.tomodoko.data.db.cache.acps.ACPSCache
import com.drasaren.tomodoko.data.db.cache.acps.ACPSEventDao
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatistic
import com.drasaren.tomodoko.data.db.cache.sticker.StickerStatisticDao

/**
 * Raising version requires adding a matching Migration to buildDatabase; exportSchema = false
 * means no schema JSON is generated.
 */
@Database(
    entities = [StatusCache::class, LocationHistoryCache::class, VisitedCountryCache::class, StickerStatistic::class, PhotoUrl::class, ACPSCache::class, SocialFeedFriendCache::class],
    version = 10,
    exportSchema = false,
)
/**
 * Registered database-wide, so entities and DAOs here can use JsonObject? values, which are stored
 * as text.
 */
@TypeConverters(NullableJsonObjectTypeConverter::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun statusCacheDao(): StatusCacheDao

    abstract fun locationHistoryDao(): LocationHistoryCacheDao

    abstract fun visitedCountryDao(): VisitedCountryCacheDao

    abstract fun stickerStatisticDao(): StickerStatisticDao

    abstract fun photoUrlDao(): PhotoUrlDao

    abstract fun triggerEventDao(): ACPSEventDao

    abstract fun socialFeedFriendCacheDao(): SocialFeedFriendCacheDao

    companion object {
        /**
         * Creates the table and three indexes named the way Room names LocationHistoryCache's
         * Index entries (index_<table>_<column>); a different name would fail Room's
         * post-migration schema check.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `location_history` (`geoHash` TEXT NOT NULL, `resolution` INTEGER NOT NULL, `centerLat` REAL NOT NULL, `centerLng` REAL NOT NULL , PRIMARY KEY(`geoHash`))")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_resolution` ON `location_history` (`resolution`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_centerLat` ON `location_history` (`centerLat`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_location_history_centerLng` ON `location_history` (`centerLng`)")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Adds a nullable column, so every existing status row reads NULL there until it
                // is rewritten.
                database.execSQL("ALTER TABLE status ADD COLUMN status_icon_customized_content TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `visited_country_shape` (`code` TEXT NOT NULL, `shape` TEXT, PRIMARY KEY(`code`))")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `sticker_statistic` (`hash` INTEGER NOT NULL, `count` INTEGER NOT NULL, `latestTimestamp` INTEGER NOT NULL, PRIMARY KEY(`hash`))")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE status ADD COLUMN status_icon_place_name TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `photo_urls` (`attachmentId` TEXT NOT NULL, `url` TEXT, PRIMARY KEY(`attachmentId`))")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing cached photo rows get NULL for photoUpdateTime.
                database.execSQL("ALTER TABLE photo_urls ADD COLUMN photoUpdateTime TEXT DEFAULT NULL")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `acps` (`event` TEXT NOT NULL, `count` INTEGER NOT NULL, `lastUpdateTimestamp` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`event`))")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The table starts empty; DEFAULT(1) only affects inserts that leave out
                // isDefault.
                database.execSQL("CREATE TABLE IF NOT EXISTS `social_feed_friends` (`fiendUid` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL DEFAULT(1), PRIMARY KEY(`fiendUid`))")
            }
        }

        /**
         * Room opens or creates the file named cache-db; a file at version 7, for example, runs
         * 7→8, 8→9 and 9→10 in that order. With no path to version 10 and no destructive fallback
         * configured, opening throws instead of wiping the cache.
         */
        private fun buildDatabase(appContext: Context): CacheDatabase {
            return Room.databaseBuilder(
                appContext,
                CacheDatabase::class.java,
                "cache-db",
            ).addMigrations(MIGRATION_1_2)
                .addMigrations(MIGRATION_2_3)
                .addMigrations(MIGRATION_3_4)
                .addMigrations(MIGRATION_4_5)
                .addMigrations(MIGRATION_5_6)
                .addMigrations(MIGRATION_6_7)
                .addMigrations(MIGRATION_7_8)
                .addMigrations(MIGRATION_8_9)
                .addMigrations(MIGRATION_9_10)
                .build()
        }

        @Volatile
        private var instance: CacheDatabase? = null

        fun getInstance(context: Context): CacheDatabase {
            // Double-checked locking: the unlocked read serves the common case, and the second
            // check inside synchronized stops two racing callers from each building a database.
            return instance ?: synchronized(this) {
                // Only the application context is kept, so the singleton never holds an Activity
                // or other short-lived context.
                instance ?: buildDatabase(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
