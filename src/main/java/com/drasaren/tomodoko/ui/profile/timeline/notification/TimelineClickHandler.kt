/*
 * Dispatches an item click by kind. Kind 0 expects a SingleTimelineFragment receiver and a
 * TimelinePost, and any other kind expects a TimelineNotificationFragment and a
 * TimelineNotificationTarget. A mismatched type throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.user.TimelineNotificationTarget
import com.drasaren.tomodoko.data.user.TimelinePost

internal class TimelineClickHandler(
    private val receiver: Any,
    private val kind: Int,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> (receiver as SingleTimelineFragment).onPostMoreClicked(p1 as TimelinePost)
            else -> (receiver as TimelineNotificationFragment)
                .toSingleTimelineFragment(p1 as TimelineNotificationTarget)
        }
    }
}
