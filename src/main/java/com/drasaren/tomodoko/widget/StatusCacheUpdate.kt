/*
 * Writes one status cache row through the DAO; the snapshot collector runs it inside a database
 * transaction.
 */
package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.StatusCache

class StatusCacheUpdate(private val database: CacheDatabase, private val cache: StatusCache) {
    suspend operator fun invoke() = database.statusCacheDao().updateStatus(cache)
}
