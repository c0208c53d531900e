/*
 * Click callback that opens the item's target profile page through the holder's listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class TargetProfileClickAction(
    private val holder: LocationViewHolder,
    private val item: TimelineUiModel.LocationItem,
) : () -> Unit {
    override fun invoke() {
        // When targetProfile is null, the tap does nothing.
        item.targetProfile?.let {
            holder.eventListener.onProfilePage(it)
        }
    }
}
