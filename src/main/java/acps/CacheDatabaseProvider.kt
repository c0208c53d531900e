/*
 * Supplies, on each invocation, the CacheDatabase instance obtained for the manager's application
 * context.
 */
package acps

import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.db.cache.CacheDatabase

class CacheDatabaseProvider(private val acpsManager: ACPSManager) : () -> CacheDatabase {
    override fun invoke(): CacheDatabase {
        return CacheDatabase.getInstance(acpsManager.applicationContext)
    }
}
