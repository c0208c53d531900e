/*
 * Restarts the service's location updates. If a last known location is found, it first queues a
 * status update for it tagged "last_location". It then re-registers the location callback on the
 * main looper.
 */
package com.drasaren.tomodoko

import android.os.Looper
import com.drasaren.tomodoko.utility.LocationUtils

suspend fun LocationUpdateServiceWhileMoving.restartLastLocationUpdates() {
    val client = fusedLocationProviderClient
    try {
        with(LocationUtils) { client.getLastLocationSync() }?.let {
            statusUpdateManager.requestStatusUpdateInQueue(
                location = it,
                isAppInForeground = isAppInForeground,
                provider = "last_location",
                onError = LoggingLambda.silentCallbackB,
                onResult = { ResponseLogLambda.lastLocationWhileMovingLogger(it) }
            )
        }
    } catch (e: Exception) {
        // A failed last-location lookup must not stop the update restart below
    }

    // Removes the existing registration so the callback is then tied to the current
    // locationRequest.
    client.removeLocationUpdates(locationCallback)
    client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
}
