/*
 * Click callback that opens the profile page for its stored ShortProfile through the holder's
 * listener.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.data.user.ShortProfile

class ProfilePageClickAction(
    private val holder: LocationViewHolder,
    private val profile: ShortProfile,
) : () -> Unit {
    override fun invoke() {
        holder.eventListener.onProfilePage(profile)
    }
}
