/*
 * Click callback for a location row's heart count that passes its timeline to the holder's event
 * listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class HeartAmountClickAction(
    private val timeline: Timeline,
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
) : () -> Unit {
    override fun invoke() {
        // When liked_by is null or empty, nothing happens, so tapping a count with no likers opens
        // nothing.
        if (!item.location.liked_by.isNullOrEmpty()) {
            holder.eventListener.onHeartAmountClick(timeline)
        }
    }
}
