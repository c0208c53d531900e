/*
 * Service that, until a deadline passed in its start intent, requests high-accuracy location fixes
 * and queues each one as a status update tagged with whether the app is in the foreground.
 * onStartCommand reads the deadline, starts updates on an IO coroutine (or launches a permission
 * status request without permission) and arms a main-thread stop timer. The service stops on that
 * timer, on a fix after the deadline, on a local stop broadcast or on a null intent. A process
 * lifecycle observer keeps the foreground flag current. onDestroy undoes the receiver, observer
 * and location callback set up in onCreate.
 */
package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LocationUpdateServiceWhileMoving : Service(), DefaultLifecycleObserver {

    companion object {
        private const val TAG = "LocationUpdateServiceWhileMoving"
        /**
         * The request below uses this as both the interval and the minimum interval, so delivery
         * is capped at one update every 30 s.
         */
        private const val DESIRED_LOCATION_UPDATE_INTERVAL = 30 * 1000L
    }

    /**
     * Only the auto-stop timer posts to this handler, so clearing all its callbacks cancels just
     * the earlier stop task.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Epoch milliseconds, compared with System.currentTimeMillis. When the value is 0, every fix
     * is past it and stops the service.
     */
    private var updateLocationUntil = 0L

    /**
     * Flipped by the process lifecycle callbacks below and read on every fix.
     */
    internal var isAppInForeground = false

    internal var requestingMissingPermissionStatus = false

    /**
     * These three are assigned in onCreate, and onDestroy reads two of them.
     */
    internal lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    internal lateinit var locationCallback: LocationCallback
    internal lateinit var locationRequest: LocationRequest

    /**
     * SupervisorJob keeps a failing coroutine from cancelling other coroutines launched here.
     */
    private val externalScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val issueTracker get() = IssueTracker.getInstance(applicationContext)
    internal val statusUpdateManager get() = StatusUpdateManagerV2.getInstance(applicationContext)

    inner class LocalBinder : Binder() {
        internal fun getService(): LocationUpdateServiceWhileMoving {
            return this@LocationUpdateServiceWhileMoving
        }
    }

    private fun resetAutoStopTimer(until: Long) {
        // set a timer to stop the service automatically when it is time
        val duration = until - System.currentTimeMillis()
        // A deadline that is missing (0) or already past sets no timer and leaves any earlier
        // timer running. Without location permission no fix will come, so the service stops now;
        // otherwise the check in onLocationResult stops the service at the next fix.
        if (duration <= 0) {
            if (!Utils.isLocationPermissionGranted(this)) stopSelf()
            return
        }

        // Example: until = now + 600000 cancels any earlier stop and posts a new one 600000 ms
        // later.
        handler.removeCallbacksAndMessages(null)
        val task = Runnable {
            stopSelf()
        }
        handler.postDelayed(task, duration)
    }

    @SuppressLint("MissingPermission")
    private fun resetLocationUpdateCallback() {
        // Without location permission no updates are requested, so neither this stop path nor the
        // one in onLocationResult is reached. Only the timer, the expired-deadline check in
        // resetAutoStopTimer or the stop broadcast ends the service.
        if (!Utils.isLocationPermissionGranted(this)) {
            externalScope.launch { requestMissingPermissionStatus() }
            return
        }
        issueTracker.onStartRequestingLocationUpdateWhileMoving()
        externalScope.launch { restartLastLocationUpdates() }
    }

    override fun onBind(intent: Intent?): IBinder {
        // Same-process clients cast this to LocalBinder to reach the service instance.
        return LocalBinder()
    }

    private lateinit var messageReceiver: BroadcastReceiver

    override fun onCreate() {
        super<Service>.onCreate()

        // Adding the observer brings it up to the current process state, so onStart runs right
        // away if the app is already visible.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // message receiver
        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any intent matching the filter stops the service, and its extras are ignored.
                stopSelf()
            }
        }

        // intent filter
        val filter = IntentFilter().apply {
            addAction("com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE_WHILE_MOVING")
        }
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process reach
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter)

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        locationRequest = LocationRequest.Builder(PRIORITY_HIGH_ACCURACY, DESIRED_LOCATION_UPDATE_INTERVAL)
            .setMinUpdateIntervalMillis(DESIRED_LOCATION_UPDATE_INTERVAL) // send location update at most once every 30 seconds
            .build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // A result may have no last location, in which case nothing is queued but the
                // deadline is still checked.
                val newLocation = locationResult.lastLocation
                if (newLocation != null) {
                    statusUpdateManager.requestStatusUpdateInQueue(
                        location = newLocation,
                        isAppInForeground = isAppInForeground,
                        provider = "service_while_moving",
                        onError = LoggingLambda.locationUpdateFailureLogger,
                        onResult = { ResponseLogLambda.locationResponseLogger(it) }
                    )
                }

                // Example: with a deadline of t and a fix at t + 20 s, that fix is still queued
                // above before the service stops.
                if (System.currentTimeMillis() > updateLocationUntil) {
                    stopSelf()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregister the broadcast receiver on destroy
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        super<Service>.onDestroy()
        issueTracker.logCustomEvent("STOP_LOCATION_UPDATE_SERVICE_WHILE_MOVING")
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Without this the fused provider would keep calling a callback whose service is gone.
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        Log.d(TAG, "ON_DESTROY")
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        isAppInForeground = true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The system may restart the service with a null intent, and without a deadline to read it
        // stops at once.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        // A missing extra gives 0, an expired deadline.
        updateLocationUntil = intent.getLongExtra(KEY_KEEP_UPDATING_LOCATION_UNTIL, 0)
        // Updates are requested before the timer is set, so an expired deadline with permission
        // stops the service only at the first fix.
        resetLocationUpdateCallback()
        resetAutoStopTimer(updateLocationUntil)
        // Service's default result lets the system recreate the service, which leads to the
        // null-intent case above.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        isAppInForeground = false
    }
}
