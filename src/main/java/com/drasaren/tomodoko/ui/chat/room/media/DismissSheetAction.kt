/*
 * Exposes dismissal of an ImageViewerFragment as a no-argument function; both mode branches make
 * the same dismiss call.
 */
package com.drasaren.tomodoko.ui.chat.room.media

class DismissSheetAction(
    private val fragment: ImageViewerFragment,
    private val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        performAction()
    }

    private fun performAction() {
        when (mode) {
            0 -> fragment.dismiss()
            else -> fragment.dismiss()
        }
    }
}
