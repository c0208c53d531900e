/*
 * Schedules the background location update worker with a one-minute period while the cached
 * location-updating timestamp lies in the future, and with the configured period otherwise.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.worker.NotificationWorkerUtils
import kotlinx.coroutines.CoroutineScope

class LocationWorkerSetupCoroutine(
    private val service: LocationUpdateService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val nowTimestamp = System.currentTimeMillis()
        val cacheTimestamp = CachedData.getLocationUpdatingTimestamp(service)
        // For example, a cached timestamp ten minutes ahead of now gives 60000 ms; once now passes
        // it, the configured period applies.
        val interval = if (nowTimestamp < cacheTimestamp) {
            60L * 1000L
        } else {
            AppStartResultAndConfigs.getBackgroundLocationUpdatePeriod(service)
        }
        NotificationWorkerUtils.setLocationUpdateWorker(service, interval)
    }
}
