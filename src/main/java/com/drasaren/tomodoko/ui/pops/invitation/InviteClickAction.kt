/*
 * Binds one profile to a no-argument callback that passes it to the adapter's invite handler.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import com.drasaren.tomodoko.data.user.AgentProfile

internal class InviteClickAction(
    private val adapter: InviteAgentAdapter,
    private val profile: AgentProfile,
) : () -> Unit {
    override fun invoke() {
        adapter.onInvite(profile)
    }
}
