/*
 * Single Room database holding recently_locations and location_blacklist, exposing one DAO per
 * table; getInstance builds it once and then reuses it.
 */
package com.drasaren.tomodoko.data.db.location.postprocess

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [RecentlyLocation::class, LocationToIgnore::class],
    version = 2,
    exportSchema = false
)
abstract class LocationPostProcessDatabase : RoomDatabase() {

    abstract fun recentlyLocationDao(): RecentlyLocationDao

    abstract fun locationBlackListDao(): LocationBlackListDao

    companion object {
        @Volatile
        private var instance: LocationPostProcessDatabase? = null

        fun getInstance(context: Context): LocationPostProcessDatabase {
            // The volatile read skips the lock after the first build, and the second check inside
            // synchronized stops two threads from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context.applicationContext).also { instance = it }
            }
        }

        /**
         * A version change with no migration drops and recreates both tables, losing their rows.
         */
        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                LocationPostProcessDatabase::class.java,
                "locationpostprocess-db"
            ).fallbackToDestructiveMigration().build()
    }
}
