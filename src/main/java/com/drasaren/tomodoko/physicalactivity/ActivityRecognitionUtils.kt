/*
 * Registers the app for Play Services activity-transition updates, delivered through a
 * PendingIntent. It also defines the string labels used for activities elsewhere.
 * resetActivityTransitionDetector first checks the permission, then waits up to 20 seconds for the
 * registration task. It notifies CachedData only on success and logs every outcome as a custom
 * event. resetActivityTransitionDetectorAsync runs that same flow fire-and-forget on the IO
 * dispatcher, using the application instance as context.
 */
package com.drasaren.tomodoko.physicalactivity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.google.android.gms.tasks.Task
import com.drasaren.tomodoko.PendingIntentHelper
import com.drasaren.tomodoko.ToMoApplication
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

object ActivityRecognitionUtils {
    /**
     * Activity labels. ActivityTransitionBroadcastReceiver.getActivityName maps DetectedActivity
     * codes onto these, and isMovingTransitionEvent compares them with CachedData's current
     * activity.
     */
    const val UNKNOWN = "unknown"
    const val STILL = "still"
    const val WALKING = "walking"
    const val RUNNING = "running"
    const val ON_BICYCLE = "on_bicycle"
    const val IN_VEHICLE = "in_vehicle"
    const val NO_PERMISSION = "no_permission"


    /**
     * Never throws for a failed registration: a missing permission returns early, and any
     * exception from the registration, including the timeout, is caught and logged instead.
     */
    suspend fun resetActivityTransitionDetector(context: Context) {
        val issueTracker = IssueTracker.getInstance(context.applicationContext)
        issueTracker.logCustomEventSync("TRY_TO_RESET_ACTIVITY_TRANSITION_DETECTOR")
        // Without the permission, the request is not attempted and CachedData is not updated.
        if (!isPermissionGranted(context)) {
            issueTracker.logCustomEventSync(
                "FAILED_TO_RESET_ACTIVITY_TRANSITION_DETECTOR: no corresponding permission"
            )
            return
        }
        try {
            resetActivityTransitionDetectorCoroutine(context)
            // Runs only after the registration coroutine returned normally, so it is skipped on a
            // missing permission, a timeout or a task failure.
            CachedData.onActivityTransitionDetectorSetup(context)

            issueTracker.logCustomEventSync("RESET_ACTIVITY_TRANSITION_DETECTOR_SUCCESSFULLY")
        } catch (e: Exception) {
            issueTracker.logCustomEventSync(
                "FAILED_TO_RESET_ACTIVITY_TRANSITION_DETECTOR: ${e.message}"
            )
        }
    }

    /**
     * The lint warning is suppressed because the only shown caller checks isPermissionGranted
     * before calling this.
     */
    @SuppressLint("MissingPermission")
    private suspend fun resetActivityTransitionDetectorCoroutine(context: Context): Boolean {
        // Once 20000 ms pass, the suspended coroutine is cancelled and the timeout exception
        // propagates to the caller's catch block.
        return withTimeout(20000L) {
            // Bridges the callback-based Play Services Task into a suspend call: the success
            // listener resumes the coroutine with true, and the failure listener resumes it with
            // the task's exception.
            suspendCancellableCoroutine { cont ->
                val pendingIntent =
                    PendingIntentHelper.getActivityTransitionPendingIntent(context)
                // Twelve transitions are requested: ENTER and EXIT for each of WALKING, RUNNING,
                // IN_VEHICLE, ON_FOOT, STILL and ON_BICYCLE. ON_FOOT events are not in
                // getActivityName's mapping and come out as "UNKNOWN" there.
                val activities: MutableList<ActivityTransition> = ArrayList()
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.WALKING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_FOOT)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build()
                )
                activities.add(
                    ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build()
                )
                val request = ActivityTransitionRequest(activities)

                // The PendingIntent from PendingIntentHelper is what later delivers transition
                // broadcasts, so it must target the transition receiver.
                val task: Task<Void> = ActivityRecognition.getClient(context)
                    .requestActivityTransitionUpdates(request, pendingIntent)
                task.addOnSuccessListener {
                    // The empty lambda is the cancellation handler; it is called only if the
                    // coroutine was already cancelled, for example by the timeout, when the result
                    // arrives.
                    cont.resume(true) {

                    }
                }
                // A failure resumes with the exception, which propagates through withTimeout to
                // resetActivityTransitionDetector's catch block.
                task.addOnFailureListener { e ->
                    cont.resumeWithException(e)
                }
            }
        }
    }


    /**
     * The catch only covers getting the application instance and launching the coroutine. Errors
     * inside the coroutine are handled by resetActivityTransitionDetector's own catch. The new
     * scope is not tied to any lifecycle, so the work is never cancelled from outside.
     */
    fun resetActivityTransitionDetectorAsync() {
        try {
            val context = ToMoApplication.INSTANCE

            CoroutineScope(Dispatchers.IO).launch {
                resetActivityTransitionDetector(context)
            }
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
        }
    }

    /**
     * This is the gate used by resetActivityTransitionDetector. With the SDK check placed last,
     * the permission lookup still runs on older versions, but its result does not matter there.
     */
    @SuppressLint("InlinedApi")
    fun isPermissionGranted(context: Context): Boolean {
        // Below Android 10 there is no runtime ACTIVITY_RECOGNITION permission to check.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACTIVITY_RECOGNITION,
        ) == PackageManager.PERMISSION_GRANTED || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
    }
}
