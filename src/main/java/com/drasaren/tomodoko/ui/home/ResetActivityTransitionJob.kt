/*
 * Resets the activity transition detector with the fragment's context; requireContext throws if
 * the fragment is not attached.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils

class ResetActivityTransitionJob(
    private val fragment: HomeFragment,
) {
    suspend fun run() {
        ActivityRecognitionUtils.resetActivityTransitionDetector(fragment.requireContext())
    }
}
