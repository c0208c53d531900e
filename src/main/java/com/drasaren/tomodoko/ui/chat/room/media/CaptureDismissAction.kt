/*
 * Dismiss callback: kind 0 clears the captured image through the view model, and every other kind
 * dismisses the capture fragment.
 */
package com.drasaren.tomodoko.ui.chat.room.media

class CaptureDismissAction(
    private val fragment: MediaCaptureFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.viewModel.cancelImageCaptured()
            1 -> fragment.dismiss()
            2 -> fragment.dismiss()
            else -> fragment.dismiss()
        }
    }
}
