/*
 * Processes one activity-transition broadcast in a coroutine. It pulls the enter and exit events
 * from the intent and logs the change. For moving transitions it either starts the location
 * foreground service, or, when detailed logs are enabled, starts or stops the while-moving
 * service. It then records the entered activity as current, and any early return or exception
 * records UNKNOWN instead. The finally block always finishes the pending result, so each task must
 * run exactly once per received broadcast.
 */
package com.drasaren.tomodoko.physicalactivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.location.ActivityTransitionResult
import com.google.android.gms.location.DetectedActivity
import com.drasaren.tomodoko.LocationUpdateServiceWhileMoving
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.getActivityName
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.getEnterEvent
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.getExitEvent
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.isMovingTransitionEvent
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.isStartMovingEvent
import com.drasaren.tomodoko.physicalactivity.ActivityTransitionBroadcastReceiver.Companion.isStopMovingEvent
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.startLocationForegroundService
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class ActivityTransitionReceiveTask(
    private val intent: Intent,
    private val appContext: Context,
    private val pendingResult: BroadcastReceiver.PendingResult,
) {
    suspend fun run() {
        var handled = false
        try {
            // Returning here, or at a missing enter event below, leaves handled false, so the
            // finally block stores UNKNOWN as the current activity.
            if (!ActivityTransitionResult.hasResult(intent)) return
            val result = ActivityTransitionResult.extractResult(intent)!!
            val enterEvent = result.transitionEvents.getEnterEvent() ?: return
            val exitEvent = result.transitionEvents.getExitEvent()
            // The exit name comes from the exit event when present, otherwise from the cached
            // current activity; it is only used for the log line.
            val exitActivityType = exitEvent?.let { it.activityType.getActivityName() }
                ?: CachedData.getCurrentActivity(appContext)
            val issueTracker = IssueTracker.getInstance(appContext)
            issueTracker.logCustomEventSync("ON_RECEIVE_ACTIVITY_TRANSITION: from $exitActivityType to ${enterEvent.activityType.getActivityName()}")

            // filter non-moving transition events
            if (enterEvent.isMovingTransitionEvent(appContext)) {
                // Without detailed logs, every moving transition, start or stop, takes this same
                // path.
                if (!AppStartResultAndConfigs.getShouldRecordDetailedLogs(appContext)) {
                    // Sets the keep-updating deadline 300000 ms, that is five minutes, after now.
                    CachedData.setKeepLocationUpdatingTimestamp(appContext, System.currentTimeMillis() + 300000L)

                    issueTracker.logCustomEventSync("ON_MOVING_ACTIVITY_TRANSITION: start location update service")

                    appContext.startLocationForegroundService()
                } else {
                    // Failures while starting or stopping services are recorded and swallowed, so
                    // the entered activity is still saved below.
                    try {
                        // condition: exit activity exists, exit and enter is the same, and is a start moving transition event => avoid repeatedly start service
                        if (enterEvent.isStartMovingEvent()
                            && (exitEvent == null || enterEvent.activityType != exitEvent.activityType)
                        ) {
                            // start LocationUpdateServiceWhileMoving with 15 mins duration
                            appContext.startService(Intent(appContext, LocationUpdateServiceWhileMoving::class.java).apply {
                                putExtra("keepUpdatingLocationUntil", System.currentTimeMillis() + 900000L)
                            })
                        } else if (enterEvent.isStopMovingEvent()) {
                            // stop LocationUpdateServiceWhileMoving
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("com.drasaren.tomodoko.action.STOP_LOCATION_UPDATE_WHILE_MOVING"))

                            // After asking the while-moving service to stop, this falls back to
                            // the same five-minute foreground updating used when detailed logs are
                            // off.
                            CachedData.setKeepLocationUpdatingTimestamp(appContext, System.currentTimeMillis() + 300000L)

                            issueTracker.logCustomEventSync("ON_MOVING_ACTIVITY_TRANSITION: start location update service")

                            appContext.startLocationForegroundService()
                        }
                    } catch (e: Exception) {
                        logToCrashlytics("FAIL_TO_START_LOCATION_UPDATE_SERVICE_WHILE_MOVING")
                        recordExceptionToCrashlytics(e)
                    }
                }
            }

            // This check runs whether or not the transition counted as moving above, and
            // regardless of the detailed-log setting.
            if (enterEvent.isStartMovingEvent()) {
                CachedData.onMovingActivityTrigger(appContext)
            }
            CachedData.setCurrentActivity(appContext, enterEvent.activityType)
            // Set only after the current activity is saved; any earlier exception propagates once
            // the finally block has written UNKNOWN.
            handled = true
        } finally {
            if (!handled) {
                // save Unknown current activity
                CachedData.setCurrentActivity(appContext, DetectedActivity.UNKNOWN)
            }
            // Runs on every path, including exceptions, releasing the broadcast held open by the
            // pending result.
            pendingResult.finish()
        }
    }
}
