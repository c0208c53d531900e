/*
 * Room database for the issue tracker log table, stored in the file issuetracker-db and shared as
 * one process-wide instance. getInstance builds it lazily, and callers then reach the table
 * through issueTrackerDao.
 */
package com.drasaren.tomodoko.data.db.issuetracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [IssueTrackerLog::class], version = 2, exportSchema = false)
abstract class IssueTrackerDatabase : RoomDatabase() {

    abstract fun issueTrackerDao(): IssueTrackerDao

    companion object {
        /**
         * Without a registered migration, Room would throw on opening a version 1 file instead of
         * upgrading it in place.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No schema changes to apply.
            }
        }

        @Volatile
        private var INSTANCE: IssueTrackerDatabase? = null
        fun getInstance(context: Context): IssueTrackerDatabase {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases, and Volatile makes the stored instance visible to all
            // threads.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the singleton from holding on to a shorter-lived
                // context such as an Activity.
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context) =
            Room.databaseBuilder(
                context,
                IssueTrackerDatabase::class.java,
                "issuetracker-db"
            ).addMigrations(
                MIGRATION_1_2
            ).build()
    }
}
