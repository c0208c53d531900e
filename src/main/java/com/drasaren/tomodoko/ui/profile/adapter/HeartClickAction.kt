/*
 * Click callback that reports a heart tap on its timeline to the location holder's event listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline

class HeartClickAction(
    private val holder: LocationViewHolder,
    private val timeline: Timeline,
) : () -> Unit {
    override fun invoke() {
        holder.eventListener.onHeartClick(timeline)
    }
}
