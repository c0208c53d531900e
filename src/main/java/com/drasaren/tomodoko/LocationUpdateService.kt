package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import androidx.core.os.BundleCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.drasaren.tomodoko.data.HighFrequencyUpdateConfigs
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.TokenForHandler
import com.drasaren.tomodoko.utility.getSafeAccuracy
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Collects fused locations and forwards each one to the status update manager. It stops itself
 * SERVICE_TIMEOUT after the latest start command. It also observes the process lifecycle to track
 * the foreground state.
 */
open class LocationUpdateService : Service(), DefaultLifecycleObserver {
    private val issueTracker: IssueTracker
        get() = IssueTracker.getInstance(applicationContext)
    val statusUpdateManager: StatusUpdateManagerV2
        get() = StatusUpdateManagerV2.getInstance(applicationContext)

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The SupervisorJob keeps one failing launch from cancelling the others.
     */
    private val externalScope = CoroutineScope(SupervisorJob())

    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback
    private var enableHfuUntil: Long = 0L
    var retryCount = 0
    var isAppInForeground = false
    internal val locationQueue = ConcurrentLinkedQueue<Location>()

    /**
     * Stays false until a start command carries both hfuConfigs and a nonzero requester. After
     * that it is true for HFU_ENABLE_DURATION, for example 25 s from that command.
     */
    internal fun isUnderHfuMode() = System.currentTimeMillis() < enableHfuUntil

    private val hfuRequesters = mutableSetOf<Int>()

    /**
     * Each requester stays for HFU_TIMEOUT. Adding the same uid again cancels its pending removal
     * first, so its 40 s restarts.
     */
    private fun addHfuRequester(requesterUid: Int) {
        issueTracker.logCustomEvent("ADD_HFU_REQUESTER", "from uid: $requesterUid")
        hfuRequesters.add(requesterUid)
        // There is one token per uid, so cancelling by token touches only that requester's
        // timeout.
        val token = tokenPool.find { it.uid == requesterUid } ?: TokenForHandler(requesterUid).also {
            tokenPool.add(it)
        }
        handler.removeCallbacksAndMessages(token)
        HandlerCompat.postDelayed(
            handler,
            {
                issueTracker.logCustomEvent("REMOVE_HFU_REQUESTER_AS_TIMEOUT", "with uid: $requesterUid")
                hfuRequesters.removeIf { it == requesterUid }
            },
            token,
            HFU_TIMEOUT
        )
    }

    private val tokenPool = mutableSetOf<TokenForHandler>()

    /**
     * Removes the requester at once and cancels its pending timeout.
     */
    private fun removeHfuRequester(requesterUid: Int) {
        val token = tokenPool.find { it.uid == requesterUid } ?: TokenForHandler(requesterUid).also {
            tokenPool.add(it)
        }
        handler.removeCallbacksAndMessages(token)
        hfuRequesters.removeIf { it == requesterUid }
    }

    inner class LocalBinder : Binder() {
        internal val service: LocationUpdateService
            get() = this@LocationUpdateService
    }

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    override fun onCreate() {
        super<Service>.onCreate()
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing or zero requester extra is ignored.
                when (intent.getStringExtra("type")) {
                    "stop_requesting_status_update" -> intent.getIntExtra("requester", 0)
                        .takeIf { it != 0 }?.let { uid ->
                            issueTracker.logCustomEvent("REMOVE_HFU_REQUESTER", "with uid: $uid")
                            removeHfuRequester(uid)
                        }
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(
            messageReceiver,
            IntentFilter().apply {
                addAction("com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE")
            }
        )
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // Asks for high accuracy every 5 s, and never more often than every 3 s.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 5000).apply {
            setMinUpdateIntervalMillis(3000)
        }.build()

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                locationResult.lastLocation?.let { loc ->
                    locationQueue.add(loc)

                    val logTag = if (isUnderHfuMode()) {
                        "service_hfu"
                    } else {
                        "service"
                    }

                    Log.d(TAG, "is under hfu mode: ${isUnderHfuMode()}")
                    issueTracker.onGetLatestLocation(loc, true, logTag == "service_hfu")
                    statusUpdateManager.requestStatusUpdateInQueue(
                        location = loc,
                        isAppInForeground = isAppInForeground,
                        provider = logTag,
                        isRequestFromOtherUser = !hfuRequesters.isEmpty(),
                        onError = LocationServiceErrorHandler(this@LocationUpdateService, 0),
                        onResult = TaggedCallback(0, this@LocationUpdateService, loc)
                    )
                }
            }
        }
    }

    private lateinit var messageReceiver: BroadcastReceiver

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver)
        super<Service>.onDestroy()
        Log.d(TAG, "ON_DESTROY_UPDATE_SERVICE")
        logToCrashlytics("ON_DESTROY_UPDATE_SERVICE")
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        // Passing a null token cancels every pending task, including the auto-stop and all
        // requester timeouts.
        handler.removeCallbacksAndMessages(null)
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        isAppInForeground = true
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent means the system restarted the service with nothing to do, so it stops and
        // asks not to be restarted.
        if (intent == null) {
            stopSelf()
            return START_NOT_STICKY
        }
        Log.d(TAG, "ON_START_COMMAND")
        // Zero stands for "no requester".
        val requesterUid = intent.extras?.getInt("requester", 0) ?: 0
        val hfuConfigs = intent.extras?.let {
            BundleCompat.getParcelable(
                it,
                "hfuConfigs",
                HighFrequencyUpdateConfigs::class.java
            )
        }
        // Configs are cached whenever present, even without a requester. The HFU window opens only
        // when both are present.
        hfuConfigs?.let { AppStartResultAndConfigs.cacheHfuConfigs(this, it) }
        if (hfuConfigs != null && requesterUid != 0) {
            Log.d(TAG, "trigger hfu from: $requesterUid")
            issueTracker.logCustomEvent("HFU_TRIGGERED", "from: $requesterUid")
            enableHfuUntil = System.currentTimeMillis() + HFU_ENABLE_DURATION
            addHfuRequester(requesterUid)
        }

        // Every start command pushes the auto-stop back by SERVICE_TIMEOUT.
        resetAutoStopTimer()
        externalScope.launch(Dispatchers.IO, block = LocationWorkerSetupCoroutine(this))
        resetLocationUpdateCallback()

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        isAppInForeground = false
    }

    @SuppressLint("MissingPermission")
    private fun resetAutoStopTimer() {
        handler.removeCallbacksAndMessages(AUTO_STOP_TASK_TOKEN)
        // Fixes with no accuracy rank last because they are compared as Float.MAX_VALUE.
        HandlerCompat.postDelayed(
            handler,
            {
                // Send the most accurate collected location, or stop if none was received
                locationQueue.minByOrNull { it.getSafeAccuracy() ?: Float.MAX_VALUE }?.also { loc ->
                    statusUpdateManager.requestStatusUpdateInQueue(
                        location = loc,
                        isAppInForeground = isAppInForeground,
                        provider = "service_better_accuracy",
                        onError = LocationServiceErrorHandler(this@LocationUpdateService, 1),
                        onResult = { stopSelf() }
                    )
                } ?: stopSelf()
            },
            AUTO_STOP_TASK_TOKEN,
            SERVICE_TIMEOUT
        )
    }

    @SuppressLint("MissingPermission")
    private fun resetLocationUpdateCallback() {
        issueTracker.onRequestLatestLocationFromSystem(true)
        // This runs on the scope's default dispatcher, unlike the setup above, which uses IO.
        externalScope.launch(block = LastLocationCoroutine(this))
    }

    companion object {
        private const val TAG = "LocationUpdateService"
        /**
         * Each requester is dropped 40 s after its latest add.
         */
        private const val HFU_TIMEOUT = 40L * 1000
        private const val AUTO_STOP_TASK_TOKEN = 0 // Only one task at a time. So, cancel the previous task by token.
        private const val SERVICE_TIMEOUT = 45 * 1000L
        private const val HFU_ENABLE_DURATION = 25 * 1000L
        private const val MAX_RETRY_TIME = 3
    }
}
