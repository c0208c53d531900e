/*
 * Decides what to do with one location fix and, when the fix passes, sends a status update.
 * process() first asks a LocationUtils rule chosen by source whether the fix warrants an update.
 * It then checks the fix against the manager's blacklist and, when detailed logging is on, against
 * a speed limit. If the blacklist, abnormal speed or a rule rejection applies, the first of these
 * in that order ends with callback code 930. Otherwise the manager builds a status, requests the
 * update, and each response goes to collectCallback. Every path ends by reporting the fix to
 * UpdatedStatus.
 */
package com.drasaren.tomodoko.utility

import android.location.Location
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus

class LocationUpdateProcessor(
    private val source: String,
    private val manager: StatusUpdateManagerV2,
    private val location: Location,
    private val forceUpdate: Boolean,
    private val inService: Boolean,
    private val callback: (Int, String) -> Unit,
    private val collectCallback: (Any?) -> Unit,
) {
    suspend fun process() {
        // An unrecognised source string yields false, so the fix reaches the skip branch unless
        // the blacklist or speed check ends it first.
        val shouldUpdateLocation: Boolean = when (source) {

            "geofencing" -> LocationUtils.shouldUpdateLocationViaGeofence(manager.applicationContext, location, forceUpdate)

            "geofencing_around_places_exit",
            "geofencing_around_places_enter" -> LocationUtils.shouldUpdateLocationViaPlaceGeofence(manager.applicationContext, location)

            "foreground" -> LocationUtils.shouldUpdateLocationInForeground(manager.applicationContext, location)

            "service" -> LocationUtils.shouldUpdateLocationInService(
                manager.applicationContext,
                location,
                forceUpdate,
                inService
            )

            "service_hfu" -> LocationUtils.shouldUpdateLocationUnderHfuMode(
                manager.applicationContext,
                location,
                forceUpdate
            )

            "service_better_accuracy" -> LocationUtils.shouldUpdateLocationIfBetterInService(manager.applicationContext, location)

            "service_while_moving" -> LocationUtils.shouldUpdateLocationInServiceWhileMoving(manager.applicationContext, location)

            "last_location" -> LocationUtils.shouldUpdateLastLocation(manager.applicationContext, location)

            else -> false
        }

        val latestStatus = UpdatedStatus.getLatestUpdatedStatus(manager.applicationContext)

        val pattern = manager.findMatchingPatternInBlacklist(location, latestStatus)

        // The let block does not run when the system has provided no earlier location, and the
        // trailing == true turns that null into false.
        val isAbnormalSpeed = UpdatedStatus.getLastLocationProvidedBySystem(manager.applicationContext)?.let {
            if (!AppStartResultAndConfigs.getShouldRecordDetailedLogs(manager.applicationContext)) {
                false
            } else {
                try {
                    // Speed since the last location provided by the system
                    val speed = SphericalUtil.computeDistanceBetween(location.toLatLng(), it.toLatLng()) * 1000 / (location.estimatedTimestamp() - it.timestamp)
                    val currentActivity = CachedData.getCurrentActivity(manager.applicationContext)
                    // Example: 600 m covered over a timestamp difference of 20000 gives 600 * 1000
                    // / 20000 = 30, which is not above 30, so the fix is kept. Any exception in
                    // the calculation also counts as normal speed.
                    val abnormal = speed > 30 && (currentActivity == "walking" || currentActivity == "still")
                    if (abnormal) {
                        manager.issueTracker.onIgnoreLocationAsAbnormalSpeed(location, speed)
                    }
                    abnormal
                } catch (e: Exception) {
                    false
                }
            }
        } == true

        // The geofence sync is reset for every geofencing fix that is not blacklisted, even one
        // its rule rejects, and for any other source whose rule accepted the fix.
        if ((source == "geofencing" || shouldUpdateLocation) && pattern == null) {
            LocationUtils.resetGeofenceSync(manager.applicationContext, location)
        }

        when {

            pattern != null -> {
                manager.issueTracker.onIgnoreLocationInBlacklist(location, pattern)
                callback.invoke(930, "ignore location")
            }

            isAbnormalSpeed -> callback.invoke(930, "abnormal speed detected")

            !shouldUpdateLocation -> {
                manager.issueTracker.onIgnoreLocationUpdate(source, "SKIP_BY_UPDATE_RULES")
                callback.invoke(930, "skip by local rules!")
            }

            else -> {

                val statusToUpdate = manager.getStatusToUpdate(latestStatus, location, forceUpdate, source)

                // callback is passed to the request; each response goes to collectCallback.
                manager.requestStatusUpdate(statusToUpdate, callback)
                    .collect(ResponseCollector(collectCallback))
            }
        }

        // This runs after every branch, and only after the previous system location has been read
        // for the speed check above.
        UpdatedStatus.onGetLocationFromSystem(manager.applicationContext, location)
    }
}
