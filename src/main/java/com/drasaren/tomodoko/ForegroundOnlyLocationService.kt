/*
 * Keeps a foreground service alive while it requests high-accuracy fused location fixes and
 * uploads each newer fix to the backend as a self-status update through Retrofit. onCreate builds
 * the HTTP client and the location callback, and onStartCommand then posts the ongoing
 * notification, sets an exact alarm for LocationUpdateReceiver, starts location updates, arms a
 * delayed force-stop message and adds or removes requester ids taken from the intent. The callback
 * runs one upload at a time behind isLocationUpdateInProgress. It skips fixes not newer than the
 * timestamp stored in "mainSharedPref". After a successful upload it stops the service once no
 * requester is left, and it also stops the service after repeated failures. The force-stop message
 * removes location updates and stops the service unless another start command re-arms it first.
 */
package com.drasaren.tomodoko

import config.PreferenceDefaults

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.user.STATUS_PROVIDER_SERVICE
import com.drasaren.tomodoko.utility.LocationUpdateReceiver
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import com.drasaren.tomodoko.utility.estimatedTimestamp
import com.drasaren.tomodoko.utility.hasLocationPermission
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus

import network.NetworkClientHolder

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices


/**
 * The lateinit fields are assigned in onCreate, so onStartCommand, the handler callback and
 * onDestroy all rely on onCreate having run first.
 */
class ForegroundOnlyLocationService : Service() {
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    /**
     * Counts failed responses and exceptions since the last successful response, and the callback
     * compares it with 5 to decide when to stop.
     */
    private var retryCount = 0;
    /**
     * Written on IO coroutine threads and read by the callback on the main looper, hence volatile.
     */
    @Volatile
    private var isLocationUpdateInProgress = false

    /**
     * Supplies the interceptor and authenticator that onCreate installs on the OkHttp client.
     */
    private val dependencies: NetworkClientHolder

    /**
     * Read by uploadLocation through the service instance, so an upload can only start after
     * onCreate has assigned it.
     */
    private lateinit var _retrofit: Retrofit

    /**
     * Runs during construction, before onCreate, so the holder is ready when onCreate builds the
     * client.
     */
    init {
        // shared network client holder, created on first use
        var holder = NetworkClientHolder.instance
        if (holder == null) {
            holder = NetworkClientHolder()
            NetworkClientHolder.instance = holder
        }
        dependencies = holder
    }

    inner class LocationBinder : Binder()

    /**
     * Each bind returns a new LocationBinder with no members, so a bound client gets only the
     * connection itself.
     */
    override fun onBind(intent: Intent): IBinder {
        return LocationBinder()
    }

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        Log.d("ForegroundOnlyLocationService", "onCreate")
        logToCrashlytics("ForegroundOnlyLocationService, onCreate")

        super.onCreate()
        // Connect, read and write each time out after 10 * 1000 = 10000 ms, the same value
        // onStartCommand adds to the force-stop delay.
        val okClient = OkHttpClient.Builder()
            .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(10 * 1000, TimeUnit.MILLISECONDS)
            .addInterceptor(dependencies.interceptor)
            .authenticator(dependencies.authenticator)
            .build()
        _retrofit = Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        // Asks for a fix every 5000 ms and accepts them as often as every 3000 ms, but updates
        // only begin when onStartCommand calls requestLocationUpdates.
        locationRequest = LocationRequest.create()
        locationRequest.setInterval(5000)
        locationRequest.setFastestInterval(3000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // Runs on the main looper passed to requestLocationUpdates, and hands the upload to an IO
        // coroutine.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.d(
                    "ForegroundOnlyLocationService", "on location updated: " +
                            locationResult.lastLocation
                )

                // only one request at one time
                if (isLocationUpdateInProgress) {
                    // A fix arriving during an upload is dropped, not queued.
                    return
                }

                // A result without a last location returns before the flag is set.
                val location = locationResult.lastLocation ?: return

                // The flag is set here on the main thread, before launch, so fixes arriving while
                // the coroutine is still waiting to start are also skipped.
                isLocationUpdateInProgress = true
                // A new scope is created for each fix, and onDestroy does not cancel it, so an
                // upload already launched runs to its end even if the service stops.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val timestamp = location.estimatedTimestamp()
                        // the location update is newer than the last one
                        val latestTimestamp =
                            this@ForegroundOnlyLocationService
                                .getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE)
                                .getLong("lastUpdatedLocationTimestamp", 0)

                        // The stored timestamp is written only after a successful response,
                        // so a failed upload leaves it unchanged. The default of 0 lets the
                        // first fix through.
                        if (timestamp > latestTimestamp) {
                            // uploadLocation writes the new timestamp only on success, so the next
                            // fix is compared against the last uploaded one.
                            val status = uploadLocation(location, this@ForegroundOnlyLocationService)
                            if (status.isSuccessful) {
                                // reset retry count and stop self if no one is requesting
                                retryCount = 0
                                // requesterIds is changed by onStartCommand on the main thread and
                                // read here on an IO thread.
                                if (requesterIds.size == 0) {
                                    stopSelf()
                                }
                            } else {
                                // Failed responses and exceptions both add to retryCount, and any
                                // successful response resets it. stopSelf runs only
                                // once the count is above 5, so with no exceptions in between it
                                // runs on the seventh failed response in a row.
                                if (retryCount > 5) {
                                    stopSelf()
                                } else {
                                    retryCount++
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // This increment has no limit check, so exceptions alone never call
                        // stopSelf, and only the next non-successful response compares the count
                        // with 5.
                        retryCount++
                        recordExceptionToCrashlytics(e)
                        Log.d("ForegroundOnlyLocationService", "exception: ${e.message}")
                    } finally {
                        // Runs on success, failure and exception alike, so the next fix can start
                        // an upload.
                        isLocationUpdateInProgress = false
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending force-stop, stops location updates and removes the notification, using
     * objects built in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        logToCrashlytics("ForegroundOnlyLocationService, onDestroy")
        // Prevents a delayed force-stop message from reaching this destroyed instance.
        handler.removeMessages(FORCE_STOP_REQUEST)
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    /**
     * Each start re-posts the notification, replaces the alarm, re-requests updates and restarts
     * the force-stop timer before handling the "type" extra.
     */
    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.d("ForegroundOnlyLocationService", "onStartCommand")

        logToCrashlytics("ForegroundOnlyLocationService, onStartCommand")

        // start foreground
        val notificationText: String = getString(R.string.is_updating_location)
        val title = getString(R.string.app_name)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Sound and vibration are disabled on the channel, and on Android 8+ the channel settings
        // govern alerts rather than the DEFAULT_ALL set on the builder below.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            title,  // title for notification
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setSound(null, null);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel)

        val bigTextStyle = NotificationCompat.BigTextStyle()
            .bigText(notificationText)
            .setBigContentTitle(title)

        val launchActivityIntent = Intent(this, MainActivity::class.java)

        val cancelIntent = Intent(this, ForegroundOnlyLocationService::class.java)
        cancelIntent.putExtra(EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION, true)

        // Tapping the notification opens MainActivity, and FLAG_IMMUTABLE keeps the intent from
        // being altered by the receiver.
        val activityPendingIntent = PendingIntent.getActivity(
            this, 0, launchActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationCompatBuilder =
            NotificationCompat.Builder(
                applicationContext, NOTIFICATION_CHANNEL_ID
            )

        notificationCompatBuilder.setStyle(bigTextStyle)
        notificationCompatBuilder.setContentTitle(title)
        notificationCompatBuilder.setContentText(notificationText)
        // small icon, all default alerts (including lights), ongoing and public visibility
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_stat_notification)
        notificationCompatBuilder.setDefaults(Notification.DEFAULT_ALL)
        notificationCompatBuilder.setOngoing(true)
        notificationCompatBuilder.setVisibility(Notification.VISIBILITY_PUBLIC)
        notificationCompatBuilder.setContentIntent(activityPendingIntent)
        val notification = notificationCompatBuilder.build()

        logToCrashlytics("ForegroundOnlyLocationService, startForeground")

        // Called before the null-intent check, so the notification is posted even on a start that
        // stops at once.
        startForeground(NOTIFICATION_ID, notification);

        // A null intent is what the system delivers when it restarts a sticky service, and the
        // START_STICKY default returned at the end makes that possible, so such a restart stops at
        // once and opts out of further restarts.
        if (intent == null) {
            logToCrashlytics("ForegroundOnlyLocationService, intent is null")
            stopSelf();
            return START_NOT_STICKY
        }

        // Alarm
        val pendingIntent = PendingIntent.getBroadcast(
            this, 7,
            Intent(this, LocationUpdateReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val updateInterval: Long = getSharedPreferences(
            "mainSharedPref",
            Context.MODE_PRIVATE
        ).getLong(
            "backgroundLocationUpdatePeriod",
            PreferenceDefaults.DEFAULT_BACKGROUND_LOCATION_UPDATE_PERIOD
        )
        // Wall-clock trigger time for RTC_WAKEUP, so a stored period of 900000 ms fires the alarm
        // 15 minutes after this start.
        val triggerTime = System.currentTimeMillis() + updateInterval

        // From Android 12 exact alarms need the exact-alarm permission, and without it no alarm is
        // set at all and only an error is recorded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()) {
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
            )
        } else {
            recordExceptionToCrashlytics(Throwable("cannot set alarm clock: no corresponding permission"))
        }

        // Requesting again with the same callback replaces the earlier request rather than adding
        // a second stream.
        if (hasLocationPermission()) {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback, Looper.getMainLooper()
            )
        } else {
            logToCrashlytics("ForegroundOnlyLocationService, location permission is not granted")
            // stopSelf does not return from this method, so the timer below is still armed and
            // requester ids are still processed.
            stopSelf()
        }

        // The delay is 10000 ms plus clickMarkerUpdatePeriod, so a stored period of 30000 gives
        // 40000 ms, and every start clears the old message first so the service stays up only
        // while starts keep coming within that window.
        val msg = Message()
        msg.what = FORCE_STOP_REQUEST
        val httpRequestTimeout: Long = 10000
        handler.removeMessages(FORCE_STOP_REQUEST)
        handler.sendMessageDelayed(
            msg, httpRequestTimeout + getSharedPreferences(
                "mainSharedPref",
                Context.MODE_PRIVATE
            ).getLong(
                "clickMarkerUpdatePeriod",
                PreferenceDefaults.DEFAULT_CLICK_MARKER_UPDATE_PERIOD
            )
        )


        // With no extras the subject is null and neither branch runs.
        when (intent.extras?.getString("type", "")) {
            "start_requesting_status_update" -> {
                val timespan = intent.extras?.getInt("timespan", -1)

                // A timespan of 1 or less, or a missing one (-1), returns before the requester is
                // registered, though the timer above is already armed, and the timespan value is
                // not used beyond this check.
                if (timespan == null || timespan <= 1) {
                    return super.onStartCommand(intent, flags, startId)
                }

                // Re-arms the timer with the same delay computed above, so the deadline ends up
                // the same as if only the earlier arming had run.
                handler.removeMessages(FORCE_STOP_REQUEST)
                val msg = Message()
                msg.what = FORCE_STOP_REQUEST
                val httpRequestTimeout: Long = 10000

                handler.sendMessageDelayed(
                    msg, httpRequestTimeout + getSharedPreferences(
                        "mainSharedPref",
                        Context.MODE_PRIVATE
                    ).getLong(
                        "clickMarkerUpdatePeriod",
                        PreferenceDefaults.DEFAULT_CLICK_MARKER_UPDATE_PERIOD
                    )
                )

                // Only positive ids are added, so 0 and the -1 default are ignored, and a repeated
                // id is stored once because this is a set.
                val senderId = intent.extras?.getInt("requester", -1)
                if (senderId != null) {
                    if (senderId > 0) {
                        requesterIds.add(senderId)
                    }
                }
            }

            "stop_requesting_status_update" -> {
                Log.d("ForegroundOnlyLocationService", "stop requesting")
                // Removal also accepts 0, and it does not stop the service directly, which instead
                // stops after the next successful upload finds the set empty or when the timer
                // fires.
                val senderId = intent.extras?.getInt("requester", -1)
                if (senderId != null) {
                    if (senderId >= 0) {
                        requesterIds.remove(senderId)
                    }
                }
            }
        }

        // The base Service implementation returns START_STICKY.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Posted to the main looper, and returning true marks the force-stop message as handled while
     * any other what value is left unhandled.
     */
    @SuppressLint("MissingPermission")
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == FORCE_STOP_REQUEST) {
            Log.d("ForegroundOnlyLocationService", "on FORCE_STOP_REQUEST")
            logToCrashlytics("ForegroundOnlyLocationService, stop service")
            // Updates are removed here and again in onDestroy once stopSelf destroys the service.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            stopSelf()
            return@Callback true
        }
        return@Callback false
    })

    /**
     * Holds ids of components currently asking for updates, and an empty set lets a successful
     * upload stop the service.
     */
    private var requesterIds = mutableSetOf<Int>()

    companion object {
        const val DEFAULT_INDEX = 0

        private const val NOTIFICATION_CHANNEL_ID = "location_update_channel_1"
        private const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION =
            "com.drasaren.tomodoko.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"
        // A fixed id, so every startForeground call replaces the same notification.
        private const val NOTIFICATION_ID = 15332544
        // The Message.what value that onStartCommand posts and onDestroy removes.
        private const val FORCE_STOP_REQUEST = 1

        // add location (uploading location) and return the server response
        suspend fun uploadLocation(location: Location, me: ForegroundOnlyLocationService): Response<*> {
            // The caller's finally block clears this flag, including when the upload throws.
            me.isLocationUpdateInProgress = true
            // A fresh API proxy is created from the service's Retrofit instance on every upload.
            val locationApiService: LocationApiService =
                me._retrofit.create(LocationApiService::class.java)
            // Combines the most recently stored status with this fix, tagged with
            // STATUS_PROVIDER_SERVICE as its provider.
            val status = StatusUpdateManagerV2.getInstance(me.applicationContext).getStatusToUpdate(
                UpdatedStatus.getLatestUpdatedStatus(me),
                location,
                false,
                STATUS_PROVIDER_SERVICE
            )
            // An HTTP error comes back as an unsuccessful response, while a network failure throws
            // into the caller's catch block.
            val res =
                locationApiService.updateSelfStatus(status)
            if (res.isSuccessful) {
                Log.d(
                    "HomeViewModel",
                    "record latest location update time: ${location.estimatedTimestamp()}"
                )
                // Stores the same estimatedTimestamp value the caller compared against, written
                // asynchronously by apply.
                me.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit()
                    .putLong(
                        "lastUpdatedLocationTimestamp",
                        location.estimatedTimestamp()
                    )
                    .apply()
                Log.d("ForegroundOnlyLocationService", "add location in service successfully!")
            } else {
                Log.d(
                    "ForegroundOnlyLocationService",
                    "fail to add location in service with code: ${res.code()}, ${res.message()}"
                )
            }
            return res
        }
    }
}
