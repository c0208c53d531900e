/*
 * Resets the activity transition detector for a home fragment, but only after confirming that
 * activity recognition permission is granted.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.physicalactivity.ActivityRecognitionUtils

suspend fun resetActivityTransitionIfPermitted(fragment: HomeFragment) {
    fragment.apply {
        if (ActivityRecognitionUtils.isPermissionGranted(requireContext())) {
            ActivityRecognitionUtils.resetActivityTransitionDetector(requireContext())
        }
    }
}
