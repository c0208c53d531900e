package com.drasaren.tomodoko

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.user.STATUS_PROVIDER_SERVICE
import com.drasaren.tomodoko.utility.LocationUpdateReceiver
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.estimatedTimestamp
import com.drasaren.tomodoko.utility.hasLocationPermission
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import config.PreferenceDefaults
import network.NetworkClientHolder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Started service that schedules its next wake-up alarm, listens for location fixes and uploads
 * each newer fix to the backend. It stops itself when no requester remains after a successful
 * upload, after repeated failed responses, or when location permission is missing.
 */
class BackgroundLocationService : Service() {
    private var isFetchingLocation: Boolean = false
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    /**
     * Ids of callers that asked for status updates. A successful upload with this set empty stops
     * the service.
     */
    private val requesterIds = mutableSetOf<Int>()

    private lateinit var retrofit: Retrofit
    private var failureCount = 0
    @SuppressLint("MissingPermission")
    private var updateHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        // Tick 1 ends the location updates; the service itself stays until a stop condition.
        if (msg.what == 1) fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        msg.what == 1
    }

    inner class LocalBinder : Binder() {}

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        Log.d("BackgroundLocationService", "onCreate")
        super.onCreate()

        // Each timeout is 10 s. The shared interceptor and authenticator apply to every backend
        // call.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder().apply {
            connectTimeout(10000L, TimeUnit.MILLISECONDS)
            writeTimeout(10000L, TimeUnit.MILLISECONDS)
            readTimeout(10000L, TimeUnit.MILLISECONDS)
            addInterceptor(NetworkClientHolder.getInstance().interceptor)
            authenticator(NetworkClientHolder.getInstance().authenticator)
        }.build()

        retrofit = Retrofit.Builder().apply {
            baseUrl(BuildConfig.BASE_URL)
            client(okHttpClient)
            addConverterFactory(GsonConverterFactory.create())
        }.build()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        locationRequest = LocationRequest.create().apply {
            setInterval(5000L)
            setFastestInterval(3000L)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.d("BackgroundLocationService", "on location updated: ${locationResult.lastLocation}")
                // Results are skipped while the flag is set. It is set below before the upload is
                // launched, and the finally block clears it after success, failure or exception.
                if (isFetchingLocation) return
                val location = locationResult.lastLocation ?: return
                // add a new job
                isFetchingLocation = true
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val timestamp = location.estimatedTimestamp()
                        val latestLocationTimestamp =
                            getSharedPreferences(
                                "mainSharedPref", MODE_PRIVATE
                            )
                                .getLong(
                                    "lastUpdatedLocationTimestamp",
                                    DEFAULT_ID.toLong()
                                )

                        // Only fixes newer than the last successfully uploaded one are sent, so a
                        // repeated or older fix never reaches the backend. With nothing stored
                        // yet, DEFAULT_ID (0) is compared instead.
                        if (timestamp <= latestLocationTimestamp) return@launch

                        val result =
                            com.drasaren.tomodoko.BackgroundLocationService.sendLocationUpdate(
                                location,
                                this@BackgroundLocationService
                            )
                        if (result.isSuccessful) {
                            failureCount = 0
                            if (requesterIds.size == 0) {
                                stopSelf()
                            }
                        } else {
                            // Failed responses count up from 0 to 6 without stopping. The seventh
                            // failed response in a row, seen with the count at 6, stops the
                            // service. A success resets the count.
                            if (failureCount > 5) {
                                stopSelf()
                            } else {
                                failureCount += 1
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions raise the count but never stop the service on their own. Only
                        // a later failed response does.
                        failureCount += 1
                        recordExceptionToCrashlytics(e)
                        Log.d("BackgroundLocationService", "exception: ${e.message}")
                    } finally {
                        isFetchingLocation = false
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        logToCrashlytics("BackgroundLocationService, onDestroy")
        // Drops the pending tick so the handler does not run after the service is destroyed.
        this.updateHandler.removeMessages(1)
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("BackgroundLocationService", "onStartCommand")
        logToCrashlytics("BackgroundLocationService, onStartCommand")

        // A null intent carries no type or requester, so the service stops instead of running
        // without one.
        if (intent == null) {
            logToCrashlytics("BackgroundLocationService, intent is null")
            stopSelf()
            return START_NOT_STICKY
        }
        val locationUpdateIntent = Intent(this, LocationUpdateReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            7,
            locationUpdateIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val currentTimeMillis = System.currentTimeMillis()
        val pref = getSharedPreferences(
            "mainSharedPref",
            MODE_PRIVATE
        )
        val backgroundLocationUpdatePeriod = pref.getLong(
            "backgroundLocationUpdatePeriod",
            PreferenceDefaults.DEFAULT_BACKGROUND_LOCATION_UPDATE_PERIOD
        )
        val interval: Long = backgroundLocationUpdatePeriod
        // Example: a period of 900000 ms gives one alarm 15 minutes after now.
        val triggerTime = interval + currentTimeMillis

        // Without exact-alarm permission no alarm is set, but location updates are still requested
        // below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
            )
        } else {
            recordExceptionToCrashlytics(Throwable("cannot set alarm clock: no corresponding permission"))
        }

        val locationPermissionGranted = hasLocationPermission()
        if (locationPermissionGranted) {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
        } else {
            logToCrashlytics("BackgroundLocationService, location permission is not granted")
            stopSelf()
        }

        // Tick 1 fires after the click-marker period plus 10 s. For example, a 30000 ms period
        // gives 40000 ms.
        updateHandler.removeMessages(1)
        updateHandler.sendMessageDelayed(
            Message().apply { what = 1 },
            getSharedPreferences("mainSharedPref", MODE_PRIVATE)
                .getLong(
                    "clickMarkerUpdatePeriod",
                    PreferenceDefaults.DEFAULT_CLICK_MARKER_UPDATE_PERIOD
                ) + 10000
        )

        val type = intent.extras?.getString("type", "")
        if (type == "start_requesting_status_update") {
            val timespan = intent.extras?.getInt("timespan", -1)
            // A missing timespan reads as -1, so only an explicit value above 1 re-arms the tick
            // and registers the requester.
            if ((timespan ?: -1) > 1) {
                // removeMessages drops every queued tick, including the one just posted above, so
                // a single tick is left.
                updateHandler.removeMessages(1)
                updateHandler.sendMessageDelayed(
                    Message().apply { what = 1 },
                    getSharedPreferences("mainSharedPref", MODE_PRIVATE)
                        .getLong(
                            "clickMarkerUpdatePeriod",
                            PreferenceDefaults.DEFAULT_CLICK_MARKER_UPDATE_PERIOD
                        ) + 10000
                )
                val requester = intent.extras?.getInt("requester", -1)
                if (requester != null && requester > 0) {
                    requesterIds.add(requester)
                }
            }
        } else if (type == "stop_requesting_status_update") {
            Log.d("BackgroundLocationService", "stop requesting")
            val requester = intent.extras?.getInt("requester", -1)
            // Stop accepts id 0 while start registers only ids above 0. A missing id reads as -1
            // and is ignored.
            if (requester != null && requester >= 0) {
                requesterIds.remove(requester)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    companion object {
        const val DEFAULT_ID = 0

        suspend fun sendLocationUpdate(
            location: Location,
            service: BackgroundLocationService
        ): Response<*> {
            service.isFetchingLocation = true
            val locationApiService =
                service.retrofit.create(LocationApiService::class.java)
            val ret = locationApiService.updateSelfStatus(
                StatusUpdateManagerV2.getInstance(service.applicationContext).getStatusToUpdate(
                    UpdatedStatus.getLatestUpdatedStatus(service),
                    location,
                    false,
                    STATUS_PROVIDER_SERVICE
                )
            )
            // A failed upload leaves the stored time unchanged, so the next fix is not filtered
            // out by it.
            if (ret.isSuccessful) {
                Log.d(
                    "HomeViewModel",
                    "record latest location update time: ${location.estimatedTimestamp()}"
                )
                service.getSharedPreferences(
                    "mainSharedPref",
                    Context.MODE_PRIVATE
                )
                    .edit()
                    .putLong(
                        "lastUpdatedLocationTimestamp",
                        location.estimatedTimestamp()
                    )
                    .apply()
                Log.d(
                    "BackgroundLocationService",
                    "add location in service successfully!"
                )
            } else {
                Log.d(
                    "BackgroundLocationService",
                    "fail to add location in service with code: ${ret.code()}, ${ret.message()}"
                )
            }
            return ret
        }
    }
}
