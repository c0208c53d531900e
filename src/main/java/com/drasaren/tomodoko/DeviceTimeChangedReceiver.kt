/*
 * Reacts to boot, time-zone and clock-change broadcasts by running DeviceRebootHandler on a
 * background IO coroutine, with goAsync holding the broadcast open meanwhile.
 */
package com.drasaren.tomodoko

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DeviceTimeChangedReceiver : BroadcastReceiver() {
    companion object {
        private const val ACTION_BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED"
        private const val ACTION_TIMEZONE_CHANGED = "android.intent.action.TIMEZONE_CHANGED"
        private const val ACTION_TIME_SET = "android.intent.action.TIME_SET"
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Any other action is ignored and the receiver returns at once.
            ACTION_BOOT_COMPLETED, ACTION_TIMEZONE_CHANGED, ACTION_TIME_SET -> {
                // Keep the broadcast alive while the work runs in the background
                val pendingResult = goAsync()
                // A new scope is made for each broadcast; the receiver never calls finish itself
                // and passes the pending result on to DeviceRebootHandler.
                CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    DeviceRebootHandler(context, pendingResult).run()
                }
            }
        }
    }
}
