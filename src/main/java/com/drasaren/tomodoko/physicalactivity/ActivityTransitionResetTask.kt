/*
 * Re-registers activity transition detection for the application, and does nothing when activity
 * recognition permission is not granted.
 */
package com.drasaren.tomodoko.physicalactivity

import com.drasaren.tomodoko.ToMoApplication

class ActivityTransitionResetTask(private val application: ToMoApplication) {

    suspend fun run() {
        if (!ActivityRecognitionUtils.isPermissionGranted(application)) return

        // Cancel previous and register fresh
        ActivityRecognitionUtils.resetActivityTransitionDetector(application)
    }
}
