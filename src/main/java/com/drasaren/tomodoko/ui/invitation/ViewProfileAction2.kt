/*
 * Forwards a click to the adapter's viewProfile callback with the bound profile, calling it
 * without a null check.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class ViewProfileAction2(
    private val adapter: SentFriendRequestAdapter,
    private val profile: AgentProfile,
) : () -> Unit {
    override fun invoke() {
        adapter.viewProfile.invoke(profile)
    }
}
