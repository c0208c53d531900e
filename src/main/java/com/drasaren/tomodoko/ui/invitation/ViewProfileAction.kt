/*
 * Row callback that forwards its captured profile to the adapter's viewProfile.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class ViewProfileAction(
    private val adapter: FriendRequestAdapter,
    private val profile: AgentProfile
) : () -> Unit {
    override fun invoke() {
        adapter.viewProfile(profile)
    }
}
