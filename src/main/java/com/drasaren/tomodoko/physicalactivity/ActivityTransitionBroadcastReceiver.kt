/*
 * Receives activity-transition broadcasts. Each one goes to ActivityTransitionReceiveTask on an IO
 * coroutine, together with the pending result from goAsync. The companion holds helpers over Play
 * Services transition data. They map DetectedActivity codes to the labels in
 * ActivityRecognitionUtils and pick the first ENTER or EXIT event from a list. They also classify
 * events as starting or stopping movement, partly by comparing against the current activity cached
 * in CachedData.
 */
package com.drasaren.tomodoko.physicalactivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ActivityTransitionBroadcastReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "ActivityTransitionBroadcastReceiver"

        /**
         * Five types map to the shared labels. Every other code, including ON_FOOT, returns the
         * literal "UNKNOWN".
         */
        fun Int.getActivityName(): String {
            return when (this) {
                DetectedActivity.WALKING -> ActivityRecognitionUtils.WALKING
                DetectedActivity.RUNNING -> ActivityRecognitionUtils.RUNNING
                DetectedActivity.ON_BICYCLE -> ActivityRecognitionUtils.ON_BICYCLE
                DetectedActivity.IN_VEHICLE -> ActivityRecognitionUtils.IN_VEHICLE
                DetectedActivity.STILL -> ActivityRecognitionUtils.STILL
                else -> "UNKNOWN"
            }
        }

        /**
         * ON_FOOT is not counted as moving, so entering ON_FOOT is neither a start-moving nor a
         * stop-moving event.
         */
        private fun Int.isMovingActivity(): Boolean {
            return this == DetectedActivity.IN_VEHICLE ||
                    this == DetectedActivity.ON_BICYCLE ||
                    this == DetectedActivity.RUNNING ||
                    this == DetectedActivity.WALKING
        }

        private fun Int.isStillActivity(): Boolean {
            return this == DetectedActivity.STILL
        }

        /**
         * Returns the first ENTER event in list order, or null for an empty list or a list with
         * only EXIT events.
         */
        fun List<ActivityTransitionEvent>.getEnterEvent(): ActivityTransitionEvent? {
            for (i in indices) {
                val event = this[i]

                if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) return event
            }
            return null
        }

        /**
         * Same scan as getEnterEvent, but for the first EXIT event.
         */
        fun List<ActivityTransitionEvent>.getExitEvent(): ActivityTransitionEvent? {
            for (i in indices) {
                val event = this[i]

                if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT) return event
            }
            return null
        }

        fun ActivityTransitionEvent.isStartMovingEvent(): Boolean {
            return activityType.isMovingActivity() && transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
        }

        /**
         * Only entering STILL counts as stopping; exiting a moving activity does not.
         */
        fun ActivityTransitionEvent.isStopMovingEvent(): Boolean {
            return activityType.isStillActivity() && transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER
        }

        /**
         * Example: if the cached activity is "walking", then ENTER STILL gives true and ENTER
         * RUNNING gives false. If the cached value is "unknown", "no_permission" or anything
         * unrecognised, every event gives false.
         */
        fun ActivityTransitionEvent.isMovingTransitionEvent(
            context: Context
        ): Boolean {
            // 只處理 ENTER；EXIT 一律回傳 false
            if (transitionType == ActivityTransition.ACTIVITY_TRANSITION_EXIT) return false

            return when (CachedData.getCurrentActivity(context)) {
                // 目前在移動 ⇒ 只認進入靜止
                ActivityRecognitionUtils.IN_VEHICLE,
                ActivityRecognitionUtils.ON_BICYCLE,
                ActivityRecognitionUtils.WALKING,
                ActivityRecognitionUtils.RUNNING -> activityType == DetectedActivity.STILL
                // 目前靜止 ⇒ 只認進入移動活動
                ActivityRecognitionUtils.STILL -> activityType.isMovingActivity()
                else -> false
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "ON_RECEIVE")
        // goAsync keeps the broadcast alive past onReceive's return; its pending result is handed
        // to the task along with the intent.
        val pendingResult = goAsync()
        // The SupervisorJob scope is created per broadcast and not cancelled from elsewhere, so
        // the task is not tied to the receiver's lifetime.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            ActivityTransitionReceiveTask(intent, context, pendingResult).run()
        }
    }
}
