/*
 * Captures one notification response and, when called as a no-argument function, passes only its
 * target to the adapter's item-click handler.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.TimelineNotificationResponse

class TimelineNotificationClickAction(
    private val adapter: TimelineNotificationAdapter,
    private val response: TimelineNotificationResponse
) : () -> Unit {
    override fun invoke() {
        adapter.onItemClicked(
            response.target
        )
    }
}
