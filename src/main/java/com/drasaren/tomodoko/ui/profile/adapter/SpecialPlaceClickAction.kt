/*
 * Click callback that opens a special place with the timeline id and edit arguments built by the
 * holder from the item.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class SpecialPlaceClickAction(
    private val timeline: Timeline,
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
) : () -> Unit {
    override fun invoke() {
        // This passes true as the flag, where the self-special-place action passes false for its
        // own entry.
        holder.eventListener.onSpecialPlace(
            timeline.id,
            holder.getSpecialPlaceEditArgs(
                item
            ), true
        )
    }
}
