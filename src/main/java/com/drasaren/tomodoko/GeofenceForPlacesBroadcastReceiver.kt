/*
 * Handles geofence broadcasts for places. It reads the transition type and the triggering location
 * from the event and queues a status update whose provider tag records an exit or an enter. Work
 * runs on an IO coroutine under goAsync. The pending result is finished on success, on error, or
 * at once when the event or its location is missing. The foreground flag comes from process
 * lifecycle callbacks and is passed with every request.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GeofenceForPlacesBroadcastReceiver : BroadcastReceiver(), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "GeofenceForPlacesBroadcastReceiver"
    }

    private var isAppInForeground = false

    fun handleTriggeringLocationSync(
        context: Context,
        triggeringLocation: Location,
        transitionType: Int,
        onResult: () -> Unit
    ) {
        // Only an exit gets the exit tag; enter, dwell or any other value is reported as an enter.
        // For example, GEOFENCE_TRANSITION_DWELL (4) yields geofencing_around_places_enter.
        val trigger = if (transitionType == Geofence.GEOFENCE_TRANSITION_EXIT)
            "geofencing_around_places_exit"
        else
            "geofencing_around_places_enter"

        // Both callbacks route to onResult, so the broadcast finishes whether the update succeeds
        // or fails.
        StatusUpdateManagerV2.getInstance(context).requestStatusUpdateInQueue(
            location = triggeringLocation,
            isAppInForeground = isAppInForeground,
            provider = trigger,
            onError = { _, _ -> onResult() },
            onResult = { onResult() }
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isAppInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isAppInForeground = false
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Registers with the process-wide lifecycle, so the foreground flag reflects the whole app
        // rather than a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onReceive(context: Context?, intent: Intent) {
        Log.d(TAG, "onReceive")

        context ?: return

        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val geofencingEvent = GeofencingEvent.fromIntent(intent)
            val triggeringLocation = geofencingEvent?.triggeringLocation
            // The event itself must be non-null as well, because its transition type is read in
            // the call below.
            if (geofencingEvent == null || triggeringLocation == null) {
                pendingResult.finish()
                return@launch
            }
            handleTriggeringLocationSync(
                context,
                triggeringLocation,
                geofencingEvent.geofenceTransition
            ) {
                pendingResult.finish()
            }
        }
    }
}
