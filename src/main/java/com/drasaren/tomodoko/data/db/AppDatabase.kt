/*
 * Defines the Room database, at schema version 3, that holds the SubscriptionStatus and BffAuth
 * tables, and gives out one shared instance. Callers use getInstance, which builds the "app-db"
 * file on first use and caches it. The two abstract accessors supply the DAOs. An upgrade from
 * version 2 runs MIGRATION_2_3, which rebuilds the bffAuth table.
 */
package com.drasaren.tomodoko.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.drasaren.tomodoko.data.db.auth.BffAuth
import com.drasaren.tomodoko.data.db.auth.BffAuthDao
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatus
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatusDao

@Database(
    entities = [SubscriptionStatus::class, BffAuth::class],
    version = 3, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun subscriptionStatusDao(): SubscriptionStatusDao

    abstract fun bffAuthDao(): BffAuthDao

    companion object {
        /**
         * Volatile makes a write from one thread visible to other threads that read INSTANCE
         * outside the lock.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checking again inside the lock means two racing threads build only one database;
                // applicationContext avoids keeping a shorter-lived context.
                INSTANCE ?: buildDatabase(context.applicationContext).also { INSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, "app-db")
                .addMigrations(MIGRATION_2_3)
                .build()
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Dropping the table before creating it discards every stored row, so no token
                // survives the upgrade.
                database.execSQL("DROP TABLE IF EXISTS bffAuth")
                database.execSQL("CREATE TABLE IF NOT EXISTS bffAuth (id INTEGER NOT NULL, token TEXT NOT NULL, PRIMARY KEY(id))")
            }
        }
    }
}
