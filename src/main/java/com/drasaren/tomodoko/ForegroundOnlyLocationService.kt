package com.drasaren.tomodoko

import config.PreferenceDefaults

import a1.r_2
import a1.s_2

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
import android.util.Log

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.utility.LocationUpdateReceiver

import network.NetworkClientHolder

import hh.a0_2
import hh.b0_2

import ig.m0_2

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices

import helpers.LocationLogUtils
import helpers.LocationPermissionHelper

import rg.w_2

class ForegroundOnlyLocationService : Service() {
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback

    private var retryCount = 0;
    private var isLocationUpdateInProgress = false

    private val dependencies: NetworkClientHolder

    private lateinit var _retrofit: b0_2

    /**
     * NetworkClientHolder.instance is reused when set, so this service shares one holder, and its
     * interceptor and authenticator, with the rest of the app.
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

    override fun onBind(intent: Intent): IBinder {
        return LocationBinder()
    }

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        Log.d("ForegroundOnlyLocationService", "onCreate")
        LocationLogUtils.logEvent("ForegroundOnlyLocationService, onCreate")

        super.onCreate()
        val okClientBuilder = w_2.a_2()
        okClientBuilder.a(TimeUnit.MILLISECONDS)
        okClientBuilder.c(TimeUnit.MILLISECONDS)
        // This is 10 * 1000 ms = 10 s, the same figure as httpRequestTimeout that is added to the
        // force-stop delay below.
        okClientBuilder.b(10 * 1000, TimeUnit.MILLISECONDS)
        okClientBuilder.c.add(dependencies.interceptor)
        okClientBuilder.g = dependencies.authenticator
        val okClient = w_2(okClientBuilder)
        val retrofitBuilder = b0_2.b_2()
        retrofitBuilder.b("https://www.app-backend.example")
        retrofitBuilder.b = okClient
        retrofitBuilder.a(ih.a_2.c())
        _retrofit = retrofitBuilder.c()

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

        locationRequest = LocationRequest.create()
        locationRequest.setInterval(5000)
        locationRequest.setFastestInterval(3000)
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                Log.d(
                    "ForegroundOnlyLocationService", "on location updated: " +
                            locationResult.lastLocation
                )

                // only one request at one time
                if (isLocationUpdateInProgress) {
                    return
                }

                val location = locationResult.lastLocation ?: return

                CoroutineScope(m0_2.b).launch {
                    try {
                        val timestamp = LocationLogUtils.getLocationTimestamp(location)
                        // the location update is newer than the last one
                        val latestTimestamp =
                            this@ForegroundOnlyLocationService
                                .getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE)
                                .getLong("lastUpdatedLocationTimestamp", 0)

                        // The stored timestamp is written only after a response where res.a() is
                        // true, so a failed upload leaves it unchanged. The default of 0 lets the
                        // first fix through.
                        if (timestamp > latestTimestamp) {
                            val status = uploadLocation(location, this@ForegroundOnlyLocationService)
                            if (status.a()) {
                                // reset retry count and stop self if no one is requesting
                                retryCount = 0
                                // An upload with no registered requester ends the service.
                                if (requesterIds.size == 0) {
                                    stopSelf()
                                }
                            } else {
                                // Failed responses and exceptions both add to retryCount, and any
                                // response where status.a() is true resets it. stopSelf runs only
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
                        retryCount++
                        LocationLogUtils.recordException(e)
                        Log.d("ForegroundOnlyLocationService", "exception: ${e.message}")
                    } finally {
                        isLocationUpdateInProgress = false
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationLogUtils.logEvent("ForegroundOnlyLocationService, onDestroy")
        // A pending FORCE_STOP_REQUEST is dropped so its callback never runs after destruction.
        handler.removeMessages(FORCE_STOP_REQUEST)
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.d("ForegroundOnlyLocationService", "onStartCommand")

        LocationLogUtils.logEvent("ForegroundOnlyLocationService, onStartCommand")

        // start foreground
        val notificationText: String = getString(R.string.is_updating_location)
        val title = getString(R.string.app_name)

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Android keeps a channel's sound and vibration settings from when it was first created.
        // Calling this again with the same ID does not change them.
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            title,  // title for notification
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.setSound(null, null);
        channel.enableVibration(false);
        notificationManager.createNotificationChannel(channel)

        val bigTextStyle = r_2()
        bigTextStyle.d(notificationText)
        bigTextStyle.b = s_2.b(title)

        val launchActivityIntent = Intent(this, MainActivity::class.java)

        val cancelIntent = Intent(this, ForegroundOnlyLocationService::class.java)
        cancelIntent.putExtra(EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION, true)

        val activityPendingIntent = PendingIntent.getActivity(
            this, 0, launchActivityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationCompatBuilder =
            s_2(
                applicationContext, NOTIFICATION_CHANNEL_ID
            )

        notificationCompatBuilder.h(bigTextStyle)
        notificationCompatBuilder.d(title)
        notificationCompatBuilder.c(notificationText)
        // small icon, all default alerts (including lights), ongoing and public visibility
        val baseNotification = notificationCompatBuilder.u
        baseNotification.icon = R.drawable.ic_stat_notification
        baseNotification.defaults = Notification.DEFAULT_ALL
        baseNotification.flags = baseNotification.flags or Notification.FLAG_SHOW_LIGHTS
        notificationCompatBuilder.e(Notification.FLAG_ONGOING_EVENT, true)
        notificationCompatBuilder.r = Notification.VISIBILITY_PUBLIC
        val notification = notificationCompatBuilder.a()

        LocationLogUtils.logEvent("ForegroundOnlyLocationService, startForeground")

        // This runs before any early return, so every start, including one with a null intent,
        // calls startForeground.
        startForeground(NOTIFICATION_ID, notification);

        // A null intent comes from the system restarting the service after it was killed.
        // START_NOT_STICKY stops further restarts of that kind.
        if (intent == null) {
            LocationLogUtils.logEvent("ForegroundOnlyLocationService, intent is null")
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
            PreferenceDefaults.backgroundLocationUpdatePeriod
        )
        // For example, a stored period of 60000 ms puts the next LocationUpdateReceiver broadcast
        // one minute after this start.
        val triggerTime = System.currentTimeMillis() + updateInterval

        // Without exact-alarm permission no alarm is scheduled at all, and the failure is only
        // recorded.
        if (LocationLogUtils.canScheduleExactAlarms(am)) {
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerTime,
                pendingIntent
            )
        } else {
            LocationLogUtils.recordException(Throwable("cannot set alarm clock: no corresponding permission"))
        }

        if (LocationPermissionHelper.hasLocationPermission(this)) {
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback, Looper.getMainLooper()
            )
        } else {
            LocationLogUtils.logEvent("ForegroundOnlyLocationService, location permission is not granted")
            stopSelf()
        }

        val msg = Message()
        msg.what = FORCE_STOP_REQUEST
        val httpRequestTimeout: Long = 10000
        // For example, a clickMarkerUpdatePeriod of 20000 ms makes FORCE_STOP_REQUEST fire 30000
        // ms after this start.
        handler.sendMessageDelayed(
            msg, httpRequestTimeout + getSharedPreferences(
                "mainSharedPref",
                Context.MODE_PRIVATE
            ).getLong(
                "clickMarkerUpdatePeriod",
                PreferenceDefaults.clickMarkerUpdatePeriod
            )
        )


        when (intent.extras?.getString("type", "")) {
            "start_requesting_status_update" -> {
                val timespan = intent.extras?.getInt("timespan", -1)

                // A missing or null extras bundle, or a timespan of 1 or less, returns before any
                // requester is registered. The force-stop message posted above stays in place.
                if (timespan == null || timespan <= 1) {
                    return super.onStartCommand(intent, flags, startId)
                }

                // The countdown restarts from now. Its length comes from the preference, not from
                // timespan.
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
                        PreferenceDefaults.clickMarkerUpdatePeriod
                    )
                )

                val senderId = intent.extras?.getInt("requester", -1)
                if (senderId != null) {
                    // The default of -1 is never stored. Only ids above 0 are registered.
                    if (senderId > 0) {
                        requesterIds.add(senderId)
                    }
                }
            }

            "stop_requesting_status_update" -> {
                Log.d("ForegroundOnlyLocationService", "stop requesting")
                val senderId = intent.extras?.getInt("requester", -1)
                if (senderId != null) {
                    if (senderId >= 0) {
                        requesterIds.remove(senderId)
                    }
                }
            }
        }

        // A Service's default return is sticky, so a killed service may be restarted with the null
        // intent handled above.
        return super.onStartCommand(intent, flags, startId)
    }

    @SuppressLint("MissingPermission")
    private val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == FORCE_STOP_REQUEST) {
            Log.d("ForegroundOnlyLocationService", "on FORCE_STOP_REQUEST")
            LocationLogUtils.logEvent("ForegroundOnlyLocationService, stop service")
            // This makes the same call on locationCallback that onDestroy makes. Returning true
            // marks the message as handled.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
            return@Callback true
        }
        return@Callback false
    })

    /**
     * A set, so the same requester registered twice is kept once.
     */
    private var requesterIds = mutableSetOf<Int>()

    companion object {
        const val DEFAULT_INDEX = 0

        private const val NOTIFICATION_CHANNEL_ID = "location_update_channel_1"
        private const val EXTRA_CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION =
            "com.drasaren.tomodoko.extra.CANCEL_LOCATION_TRACKING_FROM_NOTIFICATION"
        private const val NOTIFICATION_ID = 15332544
        private const val FORCE_STOP_REQUEST = 1

        // add location (uploading location) and return the server response
        suspend fun uploadLocation(location: Location, me: ForegroundOnlyLocationService): a0_2<*> {
            // The caller's finally block clears this flag, including when addLocation throws.
            me.isLocationUpdateInProgress = true
            val locationApiService: LocationApiService =
                me._retrofit.b(LocationApiService::class.java)
            val statusText = LocationPermissionHelper.getSelfStatusText(me)
            val deviceStatus = LocationPermissionHelper.getDeviceStatus(me)
            val status = SelfStatus(
                location,
                statusText,
                deviceStatus.first,
                deviceStatus.second
            )
            val res =
                locationApiService.addLocation(status)
            if (res.a()) {
                Log.d(
                    "HomeViewModel",
                    "record latest location update time: ${LocationLogUtils.getLocationTimestamp(location)}"
                )
                // The saved timestamp is the one the callback compares against, so this fix and
                // any older one are skipped later.
                me.getSharedPreferences("mainSharedPref", Context.MODE_PRIVATE).edit()
                    .putLong(
                        "lastUpdatedLocationTimestamp",
                        LocationLogUtils.getLocationTimestamp(location)
                    )
                    .apply()
                Log.d("ForegroundOnlyLocationService", "add location in service successfully!")
            } else {
                Log.d(
                    "ForegroundOnlyLocationService",
                    "fail to add location in service with code: ${res.a.e}, ${res.a.d}"
                )
            }
            return res
        }
    }
}
