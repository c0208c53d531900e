/*
 * Runs a camera action when invoked as a no-argument function: mode 0 asks the fragment to take a
 * photo, and every other mode restarts the camera on the opposite lens.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import androidx.camera.core.CameraSelector
import com.drasaren.tomodoko.databinding.FragmentMediaCaptureBinding

class CameraAction(
    private val fragment: MediaCaptureFragment,
    private val binding: FragmentMediaCaptureBinding,
    private val mode: Int,
) : Function0<Unit> {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        // Any selector other than the default back camera switches to the back one.
        when (mode) {
            0 -> fragment.run { takePhoto(binding) }
            else -> fragment.run {
                // Toggle between back and front camera
                (if (fragment.cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) CameraSelector.DEFAULT_FRONT_CAMERA
                else CameraSelector.DEFAULT_BACK_CAMERA)
                    .let { startCamera(binding, it) }
            }
        }
    }
}
