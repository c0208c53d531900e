/*
 * Runs a fragment action picked by a numeric code: 0 opens the gallery picker, and any other code
 * restarts the camera and then re-enables detection.
 */
package com.drasaren.tomodoko.ui.profile.scanning

import com.drasaren.tomodoko.databinding.FragmentScanCardBinding

class ScanActionLambda(
    private val fragment: ScanQRCodeFragment,
    private val binding: FragmentScanCardBinding,
    private val actionType: Int
) : () -> Unit {
    override fun invoke() {
        when(actionType) {
            0 -> { fragment.openGallery(binding) }
            1 -> {
                fragment.startCamera(binding)
                // Detection is unblocked only after startCamera returns, which undoes the block
                // that is set when a handle is found.
                fragment.isDetectionBlocked = false
            }
            2 -> {
                fragment.startCamera(binding)
                fragment.isDetectionBlocked = false
            }
            else -> {
                fragment.startCamera(binding)
                fragment.isDetectionBlocked = false
            }
        }
    }
}
