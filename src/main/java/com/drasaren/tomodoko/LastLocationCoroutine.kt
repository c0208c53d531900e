/*
 * Sends the device's last known location, if there is one, as a status update tagged
 * "last_location", then restarts continuous location updates on the main looper.
 */
package com.drasaren.tomodoko

import android.os.Looper
import android.util.Log
import com.drasaren.tomodoko.utility.LocationUtils
import kotlinx.coroutines.CoroutineScope

class LastLocationCoroutine(
    private val service: LocationUpdateService,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val client = service.fusedLocationProviderClient
        // Any failure while reading or sending the last location is swallowed, so the restart of
        // updates below still runs.
        try {
            with(LocationUtils) { client.getLastLocationSync() }?.let { location ->
                Log.d("LocationUpdateService", "check last location!")
                service.statusUpdateManager.requestStatusUpdateInQueue(
                    location = location,
                    isAppInForeground = service.isAppInForeground,
                    provider = "last_location",
                    onError = LoggingLambda.silentCallbackA,
                    onResult = { ResponseLogLambda.lastLocationResponseLogger(it) },
                )
            }
        } catch (e: Exception) {
            /* ignore */
        }
        // Removing the callback first drops any earlier request tied to it, so each run ends with
        // one fresh request.
        client.removeLocationUpdates(service.locationCallback)
        client.requestLocationUpdates(service.locationRequest, service.locationCallback, Looper.getMainLooper())
    }
}
