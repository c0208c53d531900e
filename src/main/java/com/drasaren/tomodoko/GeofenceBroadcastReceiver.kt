/*
 * Receives geofence broadcasts and queues a status update with the event's triggering location
 * under the geofencing provider tag. goAsync keeps the broadcast open while the work runs on an IO
 * coroutine. The pending result is finished by the success callback, by the error callback, or at
 * once when there is no location. The foreground flag sent with each request comes from process
 * lifecycle callbacks.
 */
package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.location.GeofencingEvent
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class GeofenceBroadcastReceiver : BroadcastReceiver(), DefaultLifecycleObserver {
    companion object {
        private const val TAG = "GeofenceBroadcastReceiver"
    }

    /**
     * Starts false and is changed only by onStart and onStop; it is read once for each queued
     * request.
     */
    private var isAppInForeground = false

    /**
     * Completion is signalled only through onResult, which both the error and the success
     * callbacks invoke, so the caller's pending result is finished either way.
     */
    suspend fun handleTriggeringLocationSync(context: Context, triggeringLocation: Location, onResult: () -> Unit) {
        StatusUpdateManagerV2.getInstance(context).requestStatusUpdateInQueue(
            location = triggeringLocation,
            isAppInForeground = isAppInForeground,
            provider = "geofencing",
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
        // Registers with the process-wide lifecycle, so onStart and onStop follow the whole app's
        // foreground state rather than a single activity's.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent) {
        Log.d(TAG, "onReceive")

        // Without a context nothing can be queued, so the broadcast ends before goAsync is called.
        context ?: return

        // goAsync has to be called synchronously inside onReceive, and the returned result must be
        // finished exactly once, or the system treats the broadcast as running until it times out.
        val pendingResult = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val triggeringLocation = GeofencingEvent.fromIntent(intent)?.triggeringLocation
            // A missing event or location ends the broadcast at once, without any status request.
            if (triggeringLocation == null) {
                pendingResult.finish()
                return@launch
            }
            handleTriggeringLocationSync(context, triggeringLocation) {
                pendingResult.finish()
            }
        }
    }
}
