/*
 * Starts the location foreground service when its scheduled one-time work fires. A success or a
 * fallback to background both count as success. A failure with code 930 queues a
 * missing-permission status request and still succeeds. Any other failure code marks the work as
 * failed.
 */
package com.drasaren.tomodoko.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.drasaren.tomodoko.utility.StartForegroundServiceResult
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.startLocationForegroundService

class LocationUpdateWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result =
        when (val result = applicationContext.startLocationForegroundService()) {
            is StartForegroundServiceResult.Success, StartForegroundServiceResult.FallbackToBackground -> Result.success()
            is StartForegroundServiceResult.Fail -> {
                // 930: location permission is missing
                if (result.code == 930) {
                    // The callbacks are empty, so the outcome of the queued request never changes
                    // this work's result.
                    StatusUpdateManagerV2.getInstance(applicationContext).requestMissingPermissionStatusInQueue(onError = { _, _ -> }, onResult = {})
                    Result.success()
                } else {
                    // A failure result is final, and WorkManager does not retry it.
                    Result.failure()
                }
            }
        }
}
