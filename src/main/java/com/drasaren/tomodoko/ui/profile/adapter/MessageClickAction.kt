/*
 * Click callback that reports a message tap on its timeline to the location holder's event
 * listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.Timeline

class MessageClickAction(
    private val holder: LocationViewHolder,
    private val timeline: Timeline,
) : () -> Unit {
    override fun invoke() {
        holder.eventListener.onMessageClick(timeline)
    }
}
