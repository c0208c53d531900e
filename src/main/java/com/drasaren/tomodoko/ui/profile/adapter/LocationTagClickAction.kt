/*
 * Click callback that opens a location tag by sending the timeline id and holder-built arguments
 * to the listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class LocationTagClickAction(
    private val timeline: Timeline,
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
) : () -> Unit {
    override fun invoke() {
        holder.eventListener.onLocationTag(
            timeline.id,
            holder.getLocationTagArgs(
                item
            )
        )
    }
}
