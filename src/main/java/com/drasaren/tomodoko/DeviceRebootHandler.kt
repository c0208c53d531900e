/*
 * Restores background work after a device reboot by updating cached data, re-creating the daily
 * profile views worker if one had been set, resetting activity transition detection and
 * re-registering place geofences, then finishing the broadcast.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver
import android.content.Context
import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.worker.NotificationWorkerUtils

class DeviceRebootHandler(
    private val context: Context,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        try {
            CachedData.onDeviceReboot(context)

            if (SharedPrefUtils.getHasSetDailyProfileViewsAlarm()) {
                NotificationWorkerUtils.setDailyProfileViewsWorker(context)
            }

            ActivityRecognitionUtils.resetActivityTransitionDetector(context)

            LocationUtils.getPlacesAndResetGeofenceSync(context)
        } finally {
            // Runs even when a step throws, so the pending broadcast is always finished.
            pendingResult.finish()
        }
    }
}
