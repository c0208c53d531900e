/*
 * Room database holding the three tables of queued updates, with one instance shared across the
 * process. getInstance builds that instance on first use from the application context, guarded by
 * double-checked locking. Callers then reach each table through the abstract DAO accessors, which
 * Room implements.
 */
package com.drasaren.tomodoko.data.db.location

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [
    (StatusToUpdate::class),
    (VisitedCountryToUpdate::class),
    (NewGeohashes::class),
    ],  version = 1, exportSchema = false)

abstract class UserStatusDatabase : RoomDatabase() {
    abstract fun statusToUpdateDao(): StatusToUpdateDao
    abstract fun visitedCountryToUpdateDao(): VisitedCountryToUpdateDao
    abstract fun newGeohashesDao(): NewGeohashesDao

    companion object {

        /**
         * Volatile lets the unlocked read in getInstance see an instance that another thread has
         * just assigned.
         */
        @Volatile
        private var INSTANCE: UserStatusDatabase? = null

        fun getInstance(context: Context): UserStatusDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases.
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): UserStatusDatabase =
            Room.databaseBuilder(
                context,
                UserStatusDatabase::class.java,
                "userstatus-db",
            ).fallbackToDestructiveMigration().build()
    }
}
