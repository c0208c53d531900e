/*
 * Click callback for the user's own special place that chooses between two listener paths based on
 * the item.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class SelfSpecialPlaceClickAction(
    private val timeline: Timeline,
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
) : () -> Unit {
    override fun invoke() {
        // When selfSpecialPlace is set, it opens onSpecialPlace with edit arguments built from it
        // and false as the flag. When it is null, it opens the location-tag page using the
        // holder's edit data instead.
        if (item.selfSpecialPlace != null) {
            holder.eventListener.onSpecialPlace(
                timeline.id,
                holder.getSpecialPlaceEditArgs(item, item.selfSpecialPlace),
                false
            )
        } else {
            holder.eventListener.onLocationTagPage(
                holder.getTimelineEditData(item)
            )
        }
    }
}
