/*
 * Click callback that sends a subscribe request to the location holder's listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

class SubscribeAction(private val holder: LocationViewHolder) : () -> Unit {
    override fun invoke() {
        holder.eventListener.onSubscribe()
    }
}
