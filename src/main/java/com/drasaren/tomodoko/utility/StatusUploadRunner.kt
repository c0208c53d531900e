/*
 * Queues status work on the manager's job queue. When the token flag is set, offline rows are
 * dropped; when rows are pending instead, a job for OfflineStatusUploader is queued. A
 * LocationUpdateProcessor job is queued in every case.
 */
package com.drasaren.tomodoko.utility

import android.location.Location
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class StatusUploadRunner(
    private val manager: StatusUpdateManagerV2,
    private val context: CoroutineContext,
    private val label: String,
    private val location: Location,
    private val isForced: Boolean,
    private val isRetry: Boolean,
    private val block: (Int, String) -> Unit,
    private val onComplete: suspend () -> Unit,
) {
    suspend fun run() {
        val offlineStatus = manager.userStatusDatabase.statusToUpdateDao().getBatchedStatus()
        // The token check comes first, so pending rows are dropped rather than uploaded.
        when {
            CachedData.isTokenInvokedOrEmpty(manager.applicationContext) -> {
                manager.dropOfflineStatus()
            }

            offlineStatus.isNotEmpty() -> {
                val job = manager.scope.launch(context, start = CoroutineStart.LAZY) { OfflineStatusUploader(manager) }
                manager.queue.trySend(job)
            }
        }

        // Sent after any offline job, and the queue loop runs jobs in send order.
        val job = manager.scope.launch(context, start = CoroutineStart.LAZY) {
            LocationUpdateProcessor(
                label = label,
                manager = manager,
                location = location,
                isForced = isForced,
                isRetry = isRetry,
                block = block,
                onComplete = onComplete
            )
        }
        manager.queue.trySend(job)
    }
}
