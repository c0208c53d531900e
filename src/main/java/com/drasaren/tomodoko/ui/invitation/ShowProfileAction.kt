/*
 * Forwards a click to the adapter's nullable showProfile callback with the bound profile, or does
 * nothing when it is null.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class ShowProfileAction(
    private val adapter: PYMKAdapter,
    private val profile: AgentProfile,
) : () ->Unit {

    override fun invoke() {
        adapter.showProfile?.invoke(profile)
    }
}
