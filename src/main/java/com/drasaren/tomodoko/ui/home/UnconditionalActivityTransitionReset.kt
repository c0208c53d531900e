/*
 * Resets the activity transition detector from the fragment's context without first checking
 * activity recognition permission.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils

suspend fun resetActivityTransitionUnconditionally(fragment: HomeFragment) {
    fragment.apply {
        ActivityRecognitionUtils.resetActivityTransitionDetector(requireContext())
    }
}
