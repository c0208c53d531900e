/*
 * Reacts to each apiError value. A true value stops the send progress and shows a connection-error
 * toast, and a false value does nothing.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentSingleTimelineBinding
import com.drasaren.tomodoko.utility.showToast

internal class SendMessageResultObserver(
    private val binding: FragmentSingleTimelineBinding, private val fragment: SingleTimelineFragment
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isLoading: Boolean) {
        if (isLoading) {
            fragment.showSendMessageLoadingProgress(binding, false)
            // If the fragment has no context, the progress is still hidden but no toast is shown.
            fragment.context?.showToast(
                fragment.getString(R.string.internet_connection_error)
            )
        }
    }
}
