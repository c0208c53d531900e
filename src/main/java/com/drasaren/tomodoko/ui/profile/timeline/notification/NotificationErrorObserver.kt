package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.utility.showToast
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the view model's notification error flow and shows a toast on
 * each `true` value while the fragment has a context.
 *
 * Side effects:
 * - Shows a toast on `true` ticks.
 */
class NotificationErrorObserver(
    private val fragment: TimelineNotificationFragment
) {
    suspend operator fun invoke() {
        // collectLatest cancels the handling of the previous value when a new one arrives, and
        // false values show nothing.
        fragment.viewModel.notificationError.collectLatest { hasError ->
            if (hasError) {
                // With no context attached, the toast for this value is skipped and is not shown
                // later.
                fragment.context?.let { ctx ->
                    ctx.showToast(
                        fragment.getString(com.drasaren.tomodoko.R.string.failed_to_load_notifications)
                    )
                }
            }
        }
    }
}
