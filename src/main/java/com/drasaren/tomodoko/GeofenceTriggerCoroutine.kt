/*
 * Handles a geofence broadcast. It records the trigger in cached data and logs an event, then
 * reads the geofencing event from the intent. Only exit transitions with a known triggering
 * location are passed to the receiver. Every other path inside the try finishes the pending
 * broadcast result here.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class GeofenceTriggerCoroutine(
    private val context: Context,
    private val intent: Intent,
    private val receiver: GeofenceBroadcastReceiver,
    private val pendingResult: BroadcastReceiver.PendingResult
) {
    suspend fun run() {
        CachedData.onGeofenceTriggered(context)
        val issueTracker = IssueTracker.getInstance(context)
        issueTracker.logCustomEventSync("ON_GEOFENCE_TRIGGERED_GENERAL")

        try {
            val geofenceEvent = GeofencingEvent.fromIntent(intent)
            // A null event fails this check and falls through to the finish below.
            if (geofenceEvent?.hasError() == true) {
                pendingResult.finish()
                return
            }

            val transition = geofenceEvent?.geofenceTransition
            // For example, an enter or dwell transition lands in the else branch and finishes
            // without handling.
            if (geofenceEvent != null && transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                val triggeringLocation = geofenceEvent.triggeringLocation
                if (triggeringLocation != null) {
                    // the finisher is called once the location has been handled
                    receiver.handleTriggeringLocationSync(
                        context,
                        triggeringLocation,
                        PendingResultFinisher(pendingResult)
                    )
                } else {
                    pendingResult.finish()
                }
            } else {
                pendingResult.finish()
            }
        } catch (e: Exception) {
            // Any exception while parsing or handing off still finishes the broadcast.
            pendingResult.finish()
        }
    }
}
