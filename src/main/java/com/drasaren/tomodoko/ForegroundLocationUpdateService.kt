/*
 * Runs the inherited location update service as a foreground service. On every start command it
 * posts a silent, low-importance ongoing notification before passing the call to the parent. The
 * channel is created again inside generateNotification each time, and re-creating a channel with
 * an existing id does not add a second channel. A failure to enter the foreground is logged
 * together with the location-permission state and is not rethrown. On destroy, the foreground
 * notification is removed before the parent's cleanup runs.
 */
package com.drasaren.tomodoko

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.toDateString

class ForegroundLocationUpdateService : LocationUpdateService() {

    /***************************************************
     *                COMPANION OBJECT
     ***************************************************/
    companion object {

        private const val TAG = "ForegroundLocationUpdateService"

        private const val NOTIFICATION_CHANNEL_ID = "foreground_location_service"
        /**
         * A fixed id means repeated start commands update the same foreground notification instead
         * of stacking new ones.
         */
        private const val FOREGROUND_SERVICE_NOTIFICATION_ID = 801
    }

    /***************************************************
     *                OVERRIDE FUNCTIONS
     ***************************************************/
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        logToCrashlytics("ON_START_COMMAND: ${System.currentTimeMillis().toDateString("HH:mm:ss")}")

        // Foreground is entered on every start, before the parent's work runs; the parent's return
        // value still decides the restart behaviour.
        showForegroundServiceNotification()

        return super.onStartCommand(intent, flags, startId)
    }

    /***************************************************
     *                 PRIVATE FUNCTIONS
     ***************************************************/

    private fun showForegroundServiceNotification() {
        val notification = generateNotification()
        logToCrashlytics("ON_SHOW_FOREGROUND_SERVICE_NOTIFICATION: ${System.currentTimeMillis().toDateString("HH:mm:ss")}")
        try {
            // Android 9 uses the two-argument startForeground. Every other level takes the
            // overload with the location service type, which only exists from API 29, so this
            // branch depends on the service never running below API 28.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
                startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notification)
            else
                startForeground(FOREGROUND_SERVICE_NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)


        } catch (e: Exception) {
            // On recent Android versions, starting a location-type foreground service without
            // location permission throws SecurityException, so the permission state is logged next
            // to the exception.
            logToCrashlytics("is permission granted: ${Utils.isLocationPermissionGranted(this)}")
            e.recordExceptionToCrashlytics()
        }
    }

    private fun generateNotification(): Notification {
        val text = getString(R.string.used_for_sending_your_location)
        val title = getString(R.string.alert_updating_location_from_background)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            getString(R.string.notification_channel_background),
            NotificationManager.IMPORTANCE_LOW
        )
        // From API 26 the channel's settings take precedence over the builder's DEFAULT_ALL below,
        // so this notification stays silent and does not vibrate.
        notificationChannel.setSound(null, null)
        notificationChannel.enableVibration(false)

        notificationManager.createNotificationChannel(notificationChannel)

        val pendingIntent = PendingIntentHelper.getLaunchAppPendingIntent(this)

        return NotificationCompat.Builder(
            applicationContext,
            NOTIFICATION_CHANNEL_ID
        )
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_stat_badget)
            .setDefaults(Notification.DEFAULT_ALL)
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .build()
    }

    override fun onDestroy() {
        // STOP_FOREGROUND_REMOVE also dismisses the notification rather than leaving it detached
        // from the service.
        stopForeground(Service.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

}
