package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ui.profile.adapter.TimelineNotificationAdapter

/**
 * Hands each received list to the adapter.
 *
 * Side effects:
 * - Calls `adapter.submitList(items)`.
 */
class NotificationListSubmitter(
    private val adapter: TimelineNotificationAdapter
) {
    suspend operator fun invoke(items: List<TimelineNotificationUiModel>) {
        // Each received list is passed as is, with nothing merged or filtered here.
        adapter.submitList(items)
    }
}
