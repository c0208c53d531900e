/*
 * Handles a geofence broadcast by recording the trigger in CachedData, logging a custom event, and
 * parsing the intent into a GeofencingEvent. Only enter or exit transitions that have a triggering
 * location go on to the receiver's handler; every other outcome finishes the broadcast here.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

suspend fun GeofenceTriggerJob(
    receiver: GeofenceForPlacesBroadcastReceiver,
    appContext: Context,
    intent: Intent,
    pendingResult: BroadcastReceiver.PendingResult
) {
    CachedData.onGeofenceTriggered(appContext)
    val issueTracker = IssueTracker.getInstance(appContext)
    issueTracker.logCustomEventSync("ON_GEOFENCE_TRIGGERED_PLACES")
    // Every path must end the broadcast, either by calling finish() here or through the
    // PendingResultFinisher passed as onResult.
    try {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // A null event skips this check; both transition comparisons below are then false, so it
        // is finished in the outer else.
        if (geofencingEvent?.hasError() == true) {
            pendingResult.finish()
            return
        }

        if ((geofencingEvent?.geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT)
            || (geofencingEvent?.geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER)
        ) {
            // The event is non-null here because the condition above only holds for a non-null
            // event.
            val location = geofencingEvent!!.triggeringLocation
            if (location != null) {
                receiver.handleTriggeringLocationSync(
                    context = appContext,
                    triggeringLocation = location,
                    transitionType = geofencingEvent.geofenceTransition,
                    onResult = PendingResultFinisher(pendingResult)
                )
            } else {
                pendingResult.finish()
            }
        } else {
            pendingResult.finish()
        }
    } catch (e: Exception) {
        // Any exception while parsing or handing off finishes the broadcast.
        pendingResult.finish()
    }
}
