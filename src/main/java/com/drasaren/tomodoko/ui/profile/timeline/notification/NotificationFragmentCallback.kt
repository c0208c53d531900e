package com.drasaren.tomodoko.ui.profile.timeline.notification

/**
 * Fragment-bound callback.
 *
 * Two actions:
 * - 0: calls `viewModel.getTimelineNotifications()`.
 * - any other value: dismisses the fragment.
 */
class NotificationFragmentCallback(
    private val fragment: TimelineNotificationFragment,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        // Any action other than 0, including negative values, dismisses the fragment.
        when (action) {
            0 -> { fragment.viewModel.getTimelineNotifications() }
            else -> { fragment.dismiss() }
        }
    }
}
