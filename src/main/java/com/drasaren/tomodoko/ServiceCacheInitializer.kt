package com.drasaren.tomodoko

import androidx.room.withTransaction
import com.drasaren.tomodoko.data.db.cache.CacheDatabase

object ServiceCacheInitializer {
    /**
     * Runs work on the cache database inside a single transaction for the service.
     * Call this suspend function from a coroutine context.
     */
    suspend fun initialize(context: PushNotificationService) {
        val cacheDb = CacheDatabase.getInstance(context)

        // Everything done in this block commits or rolls back together; an exception undoes it.
        cacheDb.withTransaction {
            val friendWidgetRefresher = FriendWidgetRefresher(cacheDb, context)
        }
    }
}
