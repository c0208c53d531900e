package com.drasaren.tomodoko.utility

import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.drasaren.tomodoko.ForegroundLocationUpdateService

class LocationUpdateReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        Log.d("ForegroundOnly", "on broadcast received!")
        Intent(context, ForegroundLocationUpdateService::class.java).run {
            try {
                // This can throw when the app may not start a foreground service. The throw is
                // caught so the broadcast never crashes the receiver.
                context.startForegroundService(this)
            } catch (exception: Exception) {
                // This exception type exists only above API R. Any other exception is logged.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && exception is ForegroundServiceStartNotAllowedException){
                    // App not in a valid state to start foreground service
                    // (e.g started from bg)
                    recordExceptionToCrashlytics(exception)
                } else {
                    Log.e("ForegroundOnly", "failed to start location update service", exception)
                }
            }
        }
    }
}
