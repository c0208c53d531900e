/*
 * Callback that dismisses the media player fragment; the kind value does not change the outcome.
 */
package com.drasaren.tomodoko.ui.chat.room.media

class DismissFragmentAction(
    private val fragment: MediaPlayerFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> fragment.dismiss()
            else -> fragment.dismiss()
        }
    }
}
